/*
 * Stand-in for the usage-stats SDK's entry point. No stats service is reached: each event is built
 * through the SDK's own EventFactory into a TrackerPayload and handed to the local emitter, whose
 * sender keeps it in memory. Nothing is uploaded.
 */
package com.meizu.statsapp.v3;

import android.app.Application;

import com.meizu.statsapp.v3.lib.plugin.emitter.Emitter;
import com.meizu.statsapp.v3.lib.plugin.emitter.wearable.WearableLocalEmitter;
import com.meizu.statsapp.v3.lib.plugin.tracker.EventFactory;

import java.util.HashMap;
import java.util.Map;

public class UsageStatsProxy3 {
    private static UsageStatsProxy3 instance;

    private final Application application;
    private final Emitter emitter;
    private final Map<String, Long> pageStarts = new HashMap<>();
    private String currentPage;

    private UsageStatsProxy3(Application application, String appKey) {
        this.application = application;
        emitter = new WearableLocalEmitter(application, appKey);
        emitter.init();
    }

    public static synchronized void init(Application application, PkgType type, String appKey, InitConfig config) {
        if (instance == null) {
            instance = new UsageStatsProxy3(application, appKey);
        }
    }

    public static UsageStatsProxy3 getInstance() {
        return instance;
    }

    public void onPageStart(String pageName) {
        currentPage = pageName;
        pageStarts.put(pageName, System.currentTimeMillis());
    }

    public void onPageStop(String pageName) {
        Long start = pageStarts.remove(pageName);
        emitter.add(EventFactory.createPage(application, pageName,
                start == null ? null : String.valueOf(start), String.valueOf(System.currentTimeMillis())).toPayload());
    }

    public void onEvent(String eventName, String pageName, Map<String, String> properties) {
        emitter.add(EventFactory.createAction(application, eventName,
                pageName != null ? pageName : currentPage, properties).toPayload());
    }
}
