package com.meizu.flyme.calculator.util;

import android.content.Context;

import com.meizu.statsapp.v3.UsageStatsProxy3;

import java.util.Map;

/**
 * 统计相关工具类: events that carry properties, on the same stats proxy as EventTracker.
 */
public class AnalyticsTracker {
    private static AnalyticsTracker instance;

    private AnalyticsTracker() {
    }

    /**
     * The context is not kept; synchronized keeps two first calls from making two instances.
     */
    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * Records an action event with its properties; properties may be null.
     */
    public void onEvent(String eventName, Map<String, String> properties) {
        // Properties go through as given, null included; this class keeps no state of its own.
        UsageStatsProxy3.getInstance().onEvent(eventName, null, properties);
    }
}
