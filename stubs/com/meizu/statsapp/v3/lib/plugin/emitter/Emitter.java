/*
 * Stand-in for the usage-stats SDK's emitter base: where tracker payloads go, with the emitter's
 * configuration.
 */
package com.meizu.statsapp.v3.lib.plugin.emitter;

import android.content.Context;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;

public abstract class Emitter {
    protected Context mContext;
    protected EmitterConfig emitterConfig = new EmitterConfig();

    public Emitter(Context context, String umid) {
        mContext = context;
    }

    public void updateConfig(boolean isActive, boolean encrypt, boolean wifiOnly, boolean https,
            long minDelay, int maxCount, long maxAge, int maxSize) {
        emitterConfig = new EmitterConfig();
        emitterConfig.active = isActive;
    }

    public abstract void init();

    public abstract void add(TrackerPayload payload);

    public abstract void addNeartime(TrackerPayload payload);

    public abstract void addRealtime(TrackerPayload payload);

    public abstract void flush();

    public abstract String getUMID();

    public abstract void updateEventSource(String eventSource, String eventMedium);

    public abstract void setEncrypt(boolean encrypt);
}
