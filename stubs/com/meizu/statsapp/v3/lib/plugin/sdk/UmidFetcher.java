/*
 * Stand-in for the usage-stats SDK's device id store. No id has been issued to this device.
 */
package com.meizu.statsapp.v3.lib.plugin.sdk;

import android.content.Context;

public class UmidFetcher {
    private static final UmidFetcher INSTANCE = new UmidFetcher();

    public static UmidFetcher getInstance(Context context) {
        return INSTANCE;
    }

    public String readUmidFromLocal() {
        return "";
    }
}
