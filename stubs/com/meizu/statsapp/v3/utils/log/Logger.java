/*
 * Stand-in for the usage-stats SDK's logger, over android.util.Log.
 */
package com.meizu.statsapp.v3.utils.log;

import android.util.Log;

public class Logger {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
