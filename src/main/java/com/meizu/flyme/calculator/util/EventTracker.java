/*
 * Wraps the usage-stats SDK: init configures it and keeps its proxy in a static field, and
 * trackPage and trackEvent forward page and event calls to that proxy. init must run before either
 * tracking method, or the proxy is still null.
 */
package com.meizu.flyme.calculator.util;

import android.app.Application;
import android.content.Context;

import com.meizu.statsapp.v3.InitConfig;
import com.meizu.statsapp.v3.PkgType;
import com.meizu.statsapp.v3.UsageStatsProxy3;

/**
 * 统计相关工具类
 */
public class EventTracker {

    private static UsageStatsProxy3 statsProxy;

    public static void init(Application app, boolean debugMode){
        InitConfig config = new InitConfig();

        // Offline mode is only switched on when debugMode is true; otherwise the config's own
        // default stands.
        if(debugMode) {
            config.setOffline(debugMode);
        }
        config.setReportLocation(false);

        UsageStatsProxy3.init(app, PkgType.APP, "YOUR_STATS_APP_KEY", config);
        statsProxy = UsageStatsProxy3.getInstance();

    }
    
    public static final void trackPage(Context appCtx, String pageName, boolean start) {
        if(start){
            statsProxy.onPageStart(pageName);
        }else{
            statsProxy.onPageStop(pageName);
        }
    }

    public static void trackEvent(Context context, String eventId, String label, String value) {
        // A null context drops the event before the proxy is touched.
        if (context == null) {
            return;
        }
        statsProxy.onEvent(eventId,label,null);
    }

}
