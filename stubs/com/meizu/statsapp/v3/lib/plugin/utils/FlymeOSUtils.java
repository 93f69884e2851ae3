/*
 * Stand-in for the usage-stats SDK's system checks, for a plain Android device.
 */
package com.meizu.statsapp.v3.lib.plugin.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class FlymeOSUtils {

    /** Whether the setup wizard (and its privacy consent) has not been completed yet. */
    public static boolean kaiJiXiangDao(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1) == 0;
    }

    public static boolean isCTA() {
        return false;
    }

    public static boolean isBrandMeizu() {
        return "meizu".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isBrandUnisoc() {
        return "unisoc".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isPreFlyme8() {
        return true;
    }

    /** Whether this is a TV box. */
    public static boolean isBox(Context context) {
        return context.getPackageManager().hasSystemFeature("android.software.leanback");
    }
}
