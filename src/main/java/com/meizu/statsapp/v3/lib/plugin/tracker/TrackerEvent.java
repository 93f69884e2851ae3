/*
 * Base for the tracked events: holds the required name and network type, and has each subclass
 * turn itself into a TrackerPayload tagged with one of the three type strings.
 */
package com.meizu.statsapp.v3.lib.plugin.tracker;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;
import com.meizu.statsapp.v3.lib.plugin.utils.Preconditions;

public abstract class TrackerEvent {

    public static final String PAGE_TYPE = "page";
    public static final String LOG_TYPE = "log";
    public static final String ACTION_TYPE = "action_x";

    protected final String name;
    protected final String network;

    /**
     * Both values go through Preconditions.checkNotNull before they are stored, and they are final
     * afterwards.
     */
    protected TrackerEvent(String name, String network) {
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(network);
        this.name = name;
        this.network = network;
    }

    public String getName() {
        return name;
    }

    public String getNetwork() {
        return network;
    }

    public abstract TrackerPayload toPayload();
}
