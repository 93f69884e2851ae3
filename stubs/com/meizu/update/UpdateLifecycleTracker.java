/*
 * Stand-in for the update SDK's lifecycle tracker: a context marked stopped gets no update dialog.
 */
package com.meizu.update;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class UpdateLifecycleTracker {
    private static final Set<Context> STOPPED = Collections.newSetFromMap(new WeakHashMap<>());

    public static synchronized void start(Context context) {
        STOPPED.remove(context);
    }

    public static synchronized void stop(Context context) {
        STOPPED.add(context);
    }

    static synchronized boolean isStopped(Context context) {
        return STOPPED.contains(context);
    }
}
