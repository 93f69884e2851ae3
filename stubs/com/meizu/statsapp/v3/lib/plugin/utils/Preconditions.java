/*
 * Stand-in for the usage-stats SDK's argument checks.
 */
package com.meizu.statsapp.v3.lib.plugin.utils;

public class Preconditions {

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
