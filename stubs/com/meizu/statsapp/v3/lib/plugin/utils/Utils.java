/*
 * Stand-in for the usage-stats SDK's version check.
 */
package com.meizu.statsapp.v3.lib.plugin.utils;

import android.os.Build;

public class Utils {

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
