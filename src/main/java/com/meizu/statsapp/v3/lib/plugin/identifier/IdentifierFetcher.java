/*
 * Common contract for identifier sources: four id getters, an init hook and a support check.
 */
package com.meizu.statsapp.v3.lib.plugin.identifier;

interface IdentifierFetcher {
    String getPrimaryId();
    String getVaid2();
    String getOaid2();
    String getAaid2();
    void init2();
    boolean isSupported2();
}
