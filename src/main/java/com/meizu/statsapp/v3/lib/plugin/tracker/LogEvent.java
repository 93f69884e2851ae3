/*
 * Event for a named log record with a timestamp and value map, serialised under type "log"; unlike
 * an action event it has no page or attribute map.
 */
package com.meizu.statsapp.v3.lib.plugin.tracker;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;

import java.util.Map;

public class LogEvent extends TrackerEvent {

    public static final String LOG_CHANNEL = "com.meizu.uxip.log";

    private long time;
    private Map<String, String> value;

    protected LogEvent(String name, String network) {
        super(name, network);
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setValue(Map<String, String> value) {
        this.value = value;
    }

    /**
     * Builds a fresh payload on each call; time is 0 and value is null unless the setters ran.
     */
    @Override
    public TrackerPayload toPayload() {
        TrackerPayload trackerPayload = new TrackerPayload();
        trackerPayload.add("name", name);
        trackerPayload.add("network", network);
        trackerPayload.add("type", LOG_TYPE);
        trackerPayload.add("time", time);
        trackerPayload.add("value", value);
        return trackerPayload;
    }
}
