/*
 * Exposes static hooks that forward the start and stop of an Activity or any other Context to
 * UpdateLifecycleTracker. Each method is a one-line pass-through, so all the start and stop
 * bookkeeping happens in UpdateLifecycleTracker. The Activity and Context variants forward to the
 * same start and stop calls.
 */
package com.meizu.update.component;

import android.app.Activity;
import android.content.Context;

import com.meizu.update.UpdateLifecycleTracker;

public class MzUpdateComponentTracker {

    /**
     * 标记Activity的启动，防止回调UI操作
     *
     * @param activity 当前Activity
     */
    public static final void onStart(Activity activity) {
        UpdateLifecycleTracker.start(activity);
    }

    /**
     * 标记Activity的停止操作，防止回调UI操作
     *
     * @param activity 当前Activity
     */
    public static final void onStop(Activity activity) {
        UpdateLifecycleTracker.stop(activity);
    }

    /**
     * 标记Context的启动，防止回调UI操作
     *
     * @param context 当前Context
     */
    public static final void onContextStart(Context context) {
        UpdateLifecycleTracker.start(context);
    }

    /**
     * 标记Context的停止操作，防止回调UI操作
     *
     * @param context 当前Context
     */
    public static final void onContextStop(Context context) {
        UpdateLifecycleTracker.stop(context);
    }
}
