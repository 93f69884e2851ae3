/*
 * Stand-in for the usage-stats SDK's local sender: it keeps the payloads it receives in memory, in
 * order, and sends them nowhere.
 */
package com.meizu.statsapp.v3.lib.plugin.emitter.wearable;

import android.content.Context;

import com.meizu.statsapp.v3.lib.plugin.emitter.EmitterConfig;
import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WearableLocalSender {
    private static final List<TrackerPayload> PAYLOADS = Collections.synchronizedList(new ArrayList<>());

    public WearableLocalSender(Context context, EmitterConfig config) {
    }

    /** What every sender has received so far. */
    public static List<TrackerPayload> getPayloads() {
        synchronized (PAYLOADS) {
            return new ArrayList<>(PAYLOADS);
        }
    }

    public void init() {
    }

    public void updateConfig(EmitterConfig config) {
    }

    public void add(TrackerPayload payload) {
        PAYLOADS.add(payload);
    }

    public void flush() {
    }

    public void updateEventSource(String eventSource, String eventMedium) {
    }

    public void setEncrypt(boolean encrypt) {
    }
}
