/*
 * Stand-in for the update SDK's logger, over android.util.Log.
 */
package com.meizu.update.util;

import android.content.Context;
import android.util.Log;

public class UpdateLog {
    private static final String TAG = "MzUpdate";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debugWithContext(Context context, String message) {
        Log.d(TAG, context.getPackageName() + ": " + message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
