/*
 * Runs posted Runnables one at a time, in posting order, on a single background HandlerThread that
 * is started when the class loads.
 */
package com.meizu.flyme.calculator.util;

import android.os.Handler;
import android.os.HandlerThread;

public final class AsyncRunner {
    private static final Handler handler;
    private static final HandlerThread thread = new HandlerThread("AsyncHandler");

    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
