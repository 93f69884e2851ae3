/*
 * Builds action, log and page events, each tagged with the network type read at creation time.
 * When FlymeOSUtils.isBox holds, the type comes from NetInfoUtils.getNetworkTypeForFlymeTv;
 * otherwise it comes from NetInfoUtils.getNetworkType. Action and log events also get the current
 * time and the caller's value map, whose newline characters are first rewritten in place.
 */
package com.meizu.statsapp.v3.lib.plugin.tracker;

import android.content.Context;

import com.meizu.statsapp.v3.lib.plugin.utils.FlymeOSUtils;
import com.meizu.statsapp.v3.lib.plugin.utils.NetInfoUtils;

import java.util.Map;

public class EventFactory {
    /**
     * Changes the caller's map: every newline in a String value is replaced with '\0', so "a\nb"
     * becomes "a\0b". Null values and values without newlines are left as they are. The map must
     * support Entry.setValue whenever one of its values holds a newline.
     */
    public static ActionEvent createAction(Context context, String name, String page, Map<String, String> value) {
        String networkType;
        if (FlymeOSUtils.isBox(context)) {
            networkType = NetInfoUtils.getNetworkTypeForFlymeTv(context);
        } else {
            networkType = NetInfoUtils.getNetworkType(context);
        }

        ActionEvent actionEvent = new ActionEvent(name, networkType);
        actionEvent.setTime(System.currentTimeMillis());
        actionEvent.setPage(page);

        if (null != value) {
            for (Map.Entry<String, String> entry : value.entrySet()) {
                // A null key or value fails instanceof, so such entries are skipped.
                if (entry.getKey() instanceof String && entry.getValue() instanceof String) {
                    String paramsStr = entry.getValue();
                    if (null == paramsStr || paramsStr.indexOf('\n') < 0) {
                        continue;
                    }
                    String tmpStr = paramsStr.replace('\n', '\0');
                    entry.setValue(tmpStr);
                }
            }
        }
        actionEvent.setValue(value);
        actionEvent.setEventAttrib(null);
        return actionEvent;
    }

    /**
     * Uses the same newline rewrite as createAction but without the instanceof check; null values
     * are skipped by the null test.
     */
    public static LogEvent createLog(Context context, String name, Map<String, String> value) {
        String networkType;
        if (FlymeOSUtils.isBox(context)) {
            networkType = NetInfoUtils.getNetworkTypeForFlymeTv(context);
        } else {
            networkType = NetInfoUtils.getNetworkType(context);
        }

        LogEvent logEvent = new LogEvent(name, networkType);
        logEvent.setTime(System.currentTimeMillis());

        if (null != value) {
            for (Map.Entry<String, String> entry : value.entrySet()) {
                String paramsStr = entry.getValue();
                if (null == paramsStr || paramsStr.indexOf('\n') < 0) {
                    continue;
                }
                String tmpStr = paramsStr.replace('\n', '\0');
                entry.setValue(tmpStr);
            }
        }
        logEvent.setValue(value);
        return logEvent;
    }

    /**
     * Page events get no timestamp and no value map, so their payload carries only name, network,
     * type, launch and terminate.
     */
    public static PageEvent createPage(Context context, String name, String launchPage, String terminatePage) {
        String networkType;
        if (FlymeOSUtils.isBox(context)) {
            networkType = NetInfoUtils.getNetworkTypeForFlymeTv(context);
        }
        else {
            networkType = NetInfoUtils.getNetworkType(context);
        }
        PageEvent pageEvent = new PageEvent(name, networkType);
        pageEvent.setLaunch(launchPage);
        pageEvent.setTerminate(terminatePage);
        return pageEvent;
    }

}
