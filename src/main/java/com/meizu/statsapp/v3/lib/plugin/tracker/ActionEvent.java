/*
 * Event for a user action that carries a name, network type, timestamp, page, value map and
 * attribute map, and serialises them under fixed keys with type "action_x".
 */
package com.meizu.statsapp.v3.lib.plugin.tracker;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;

import java.util.Map;

public class ActionEvent extends TrackerEvent {

    /**
     * Milliseconds since the epoch when set by EventFactory; it stays 0 if setTime is never
     * called.
     */
    private long time;
    private String page;
    private Map<String, String> value;
    private Map<String , String> eventAttrib;

    protected ActionEvent(String name, String network) {
        super(name, network);
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setEventAttrib(Map<String, String> eventAttrib) {
        this.eventAttrib = eventAttrib;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setValue(Map<String, String> value) {
        this.value = value;
    }

    /**
     * Builds a new payload on every call. Unset fields are passed as null and time as 0, and
     * EventFactory always leaves event_attrib null.
     */
    @Override
    public TrackerPayload toPayload() {
        TrackerPayload trackerPayload = new TrackerPayload();
        trackerPayload.add("name", name);
        trackerPayload.add("network", network);
        trackerPayload.add("type", ACTION_TYPE);
        trackerPayload.add("time", time);
        trackerPayload.add("page", page);
        trackerPayload.add("value", value);
        trackerPayload.add("event_attrib", eventAttrib);
        return trackerPayload;
    }
}
