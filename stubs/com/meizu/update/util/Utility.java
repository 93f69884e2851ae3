/*
 * Stand-in for the update SDK's helpers: system properties, the request user agent, an app's
 * version name and a file's length.
 */
package com.meizu.update.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.meizu.flyme.calculator.util.DeviceUtil;

import java.io.File;

public class Utility {

    public static String getSystemProperties(String key, String def) {
        String value = DeviceUtil.getSystemProperty(key, def);
        return value != null ? value : def;
    }

    public static String getOtaCustomUserAgent(Context context) {
        return context.getPackageName() + "/" + getAppVersionString(context, context.getPackageName())
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** The installed version name of the package, "" when it is not installed. */
    public static String getAppVersionString(Context context, String packageName) {
        try {
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static long getFileLength(String path) {
        return new File(path).length();
    }
}
