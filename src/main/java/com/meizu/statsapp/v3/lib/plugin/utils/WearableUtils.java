/*
 * Reports whether the device is a watch build, read from the ro.build.characteristics system
 * property, and whether the running app is the wearable data service package.
 */
package com.meizu.statsapp.v3.lib.plugin.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.statsapp.v3.utils.log.Logger;
import com.meizu.statsapp.v3.utils.reflect.SystemProperties;

public class WearableUtils {
    private static final String TAG = "WearableUtils";
    /**
     * Set only to true, so on devices that are not watches the property is read again on every
     * call.
     */
    private static Boolean sIsWearable;

    public static boolean isDataService(Context context) {
        return context.getPackageName().equals("com.meizu.wearable.dataservice");
    }

    public static boolean isWearable() {
        if (sIsWearable != null) return sIsWearable;
        try {
            String characteristics = SystemProperties.get("ro.build.characteristics", "");
            // only a positive result is cached
            if (!TextUtils.isEmpty(characteristics) && characteristics.contains("watch")) {
                sIsWearable = true;
                return true;
            }
        } catch (Exception e) {
            Logger.w(TAG, "isWearable make an error, e =" + e.getMessage());
        }
        // Covers an empty property, one without "watch", and a failed read.
        return false;
    }
}
