/*
 * Checks, explains and opens settings for runtime permissions through the AndroidX compat helpers.
 */
package com.meizu.flyme.calculator.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /**
     * True only when every permission is granted; an empty array gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * True as soon as any permission needs a rationale; an empty array gives false.
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
                return true;
        }
        return false;
    }

    public static void openPermissionSettings(Activity activity) {
        // Opens the vendor permission screen for this package by a custom action; nothing here
        // catches a missing handler.
        activity.startActivity(new Intent("com.meizu.flyme.permissioncontroller.SHOW_APPSEC")
                .putExtra("style_full_lite", false)
                .putExtra("packageName", activity.getPackageName()));
    }
}
