/*
 * Stand-in for the usage-stats SDK's emitter configuration.
 */
package com.meizu.statsapp.v3.lib.plugin.emitter;

public class EmitterConfig {
    boolean active = true;

    public boolean isActive() {
        return active;
    }
}
