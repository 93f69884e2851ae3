/*
 * Event describing a page transition by its launch and terminate pages, serialised under type
 * "page" without any timestamp.
 */
package com.meizu.statsapp.v3.lib.plugin.tracker;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;

import java.util.Map;

public class PageEvent extends TrackerEvent {

    /**
     * Launch and terminate page names; both are written to the payload even when null.
     */
    private String launch;
    private String terminate;
    private Map<String, String> value;

    protected PageEvent(String name, String network) {
        super(name, network);
    }

    public void setLaunch(String launch) {
        this.launch = launch;
    }

    public void setTerminate(String terminate) {
        this.terminate = terminate;
    }

    public void setValue(Map<String, String> value) {
        this.value = value;
    }

    @Override
    public TrackerPayload toPayload() {
        TrackerPayload trackerPayload = new TrackerPayload();
        trackerPayload.add("name", name);
        trackerPayload.add("network", network);
        trackerPayload.add("type", PAGE_TYPE);
        trackerPayload.add("launch", launch);
        trackerPayload.add("terminate", terminate);
        // The value key is written only for a non-null, non-empty map. EventFactory never sets
        // one, so pages built there leave it out.
        if (null != value && value.size() > 0) {
            trackerPayload.add("value", value);
        }
        return trackerPayload;
    }
}
