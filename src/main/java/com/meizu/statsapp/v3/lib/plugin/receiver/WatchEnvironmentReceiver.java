/*
 * Tracks two device states, high power and charging, from scene broadcasts and passes each update
 * to registered listeners. One shared instance is created on the first getInstance call and
 * registers an inner receiver for the low-power and charging actions. Later calls return that
 * instance and ignore their context. Each broadcast updates the matching flag and then notifies
 * every listener in the order they were added. A newly added listener is told both current values
 * at once, so it need not wait for a broadcast.
 */
package com.meizu.statsapp.v3.lib.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meizu.statsapp.v3.utils.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WatchEnvironmentReceiver {
    private static final String TAG = "WatchEnvironmentReceiver";
    private static final String ACTION_LOW_POWER = "com.meizu.scene.low_power";
    private static final String ACTION_CHARGING =
        "com.meizu.scene.charging";
    private static final String EXTRA_STATUS = "status";
    public static final String EVENT_HIGH_POWER = "watch_change_high_power";
    public static final String EVENT_CHARGING =
        "watch_change_charging";
    private static WatchEnvironmentReceiver instance;
    /**
     * Both flags start false and stay false until a matching broadcast arrives.
     */
    private boolean highPower;
    private boolean charging;
    private Context context;
    /**
     * Duplicates are kept, so a listener added twice gets every event twice.
     */
    private List<WatchStateListener> listeners;

    /**
     * If registration fails, the error is only logged: the instance gets no broadcasts, and
     * listeners still receive the initial false values.
     */
    WatchEnvironmentReceiver(Context context) {
        this.context = context;
        this.listeners = new ArrayList();
        SceneActionReceiver receiver = new SceneActionReceiver();

        try {
            context.unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }

        IntentFilter filter = new IntentFilter();

        filter.addAction(ACTION_LOW_POWER);
        filter.addAction(ACTION_CHARGING);
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            Logger.w(TAG, "Exception: " + e.toString() + " - Cause: " + e.getCause());
        }
    }

    /**
     * The null check is repeated inside the lock so that two threads passing the first check
     * together create only one instance.
     */
    public static WatchEnvironmentReceiver getInstance(Context context) {
        if (instance == null) {
            synchronized (WatchEnvironmentReceiver.class) {
                if (instance == null) {
                    instance = new WatchEnvironmentReceiver(context);
                }
            }
        }

        return instance;
    }

    public void addListener(WatchStateListener listener) {
        if (this.listeners != null && listener != null) {
            this.listeners.add(listener);
            // The charging value is sent before the high-power one; before any broadcast, both are
            // false.
            this.notifyListener(listener, EVENT_CHARGING,
                this.charging);
            this.notifyListener(listener, EVENT_HIGH_POWER,
                this.highPower);
        }

    }

    /**
     * Called from onReceive after the flag is stored; null entries are skipped.
     */
    private void notifyListeners(String event, boolean value) {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            WatchStateListener listener = (WatchStateListener) iterator.next();

            if (listener != null) {
                listener.onStateChanged(event, value);
            }
        }

    }

    private void notifyListener(WatchStateListener listener, String event, boolean value) {
        if (listener != null) {
            listener.onStateChanged(event, value);
        }
    }

    public interface WatchStateListener {
        void onStateChanged(String event, boolean value);
    }

    private class SceneActionReceiver extends BroadcastReceiver {
        private SceneActionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_LOW_POWER.equals(action)) {
                // A missing status extra reads as 0, which counts as high power; any other value,
                // for example 1, sets highPower to false.
                int status = intent.getIntExtra(EXTRA_STATUS, 0);
                WatchEnvironmentReceiver.this.highPower = status == 0;
                notifyListeners(EVENT_HIGH_POWER, highPower);
                Logger.d(TAG, "ACTION_SCENE_LOW_POWER, status = " + status);
            } else if (ACTION_CHARGING.equals(action)) {
                // Only status 1 means charging; 0, a missing extra or any other value sets
                // charging to false.
                int status = intent.getIntExtra(EXTRA_STATUS, 0);
                WatchEnvironmentReceiver.this.charging = status == 1;
                // Listeners are notified on every broadcast, even when the value has not changed.
                notifyListeners(EVENT_CHARGING, charging);
                Logger.d(TAG, "ACTION_SCENE_CHARGING, charging = " + (status == 1));
            }

        }
    }
}
