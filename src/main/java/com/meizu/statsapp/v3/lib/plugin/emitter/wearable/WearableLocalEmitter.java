/*
 * Emitter that hands every tracked payload to a WearableLocalSender instead of sending it itself.
 * Normal, neartime and realtime events all take the same path, and each is dropped while the
 * config is inactive. The sender is built from this emitter's config, and config, encryption and
 * event-source changes are forwarded to it.
 */
package com.meizu.statsapp.v3.lib.plugin.emitter.wearable;

import android.content.Context;

import com.meizu.statsapp.v3.lib.plugin.emitter.Emitter;
import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;
import com.meizu.statsapp.v3.lib.plugin.sdk.UmidFetcher;
import com.meizu.statsapp.v3.utils.log.Logger;

/**
 * 手表client内将log交给本地sender处理的emitter
 */

public class WearableLocalEmitter extends Emitter {

    private static final String TAG = "WereableLocalEmitter";
    private WearableLocalSender sender;

    public WearableLocalEmitter(Context context, String umid) {
        super(context, umid);
        // Created after super(...) so the sender gets the config the superclass holds.
        this.sender = new WearableLocalSender(context, this.emitterConfig);
    }

    @Override
    public void updateConfig(boolean isActive, boolean encrypt, boolean wifiOnly, boolean HTTPS
            , long minDelay, int maxCount, long maxAge, int maxSize) {
        super.updateConfig(isActive, encrypt, wifiOnly, HTTPS, minDelay, maxCount, maxAge, maxSize);
        // Runs after super.updateConfig so the sender sees the already updated config.
        this.sender.updateConfig(emitterConfig);//通知配置更新~
    }

    @Override
    public void add(TrackerPayload e) {
        Logger.d(TAG, "add payload: " + e.toString());
        // An inactive config drops the payload here; it is not queued for later.
        if (emitterConfig.isActive()) {
            sender.add(e);
        }
    }

    @Override
    public void addNeartime(TrackerPayload e) {
        Logger.d(TAG, "addNeartime payload: " + e.toString());
        if (emitterConfig.isActive()) {
            // Neartime events get no special handling; they go to the same add as normal events.
            sender.add(e);
        }


    }

    @Override
    public void addRealtime(TrackerPayload e) {
        Logger.d(TAG, "addRealtime payload: " + e.toString());
        if (emitterConfig.isActive()) {
            sender.add(e);
        }

    }

    @Override
    public void flush() {
        Logger.d(TAG, "flush");
        sender.flush();
    }

    @Override
    public void init() {
        Logger.d(TAG, "init");
        sender.init();
    }

    @Override
    public String getUMID() {
        // Reads the locally stored UMID on each call rather than returning the constructor's umid
        // argument.
        return UmidFetcher.getInstance(mContext).readUmidFromLocal();
    }

    @Override
    public void updateEventSource(String eventSource, String eventMedium) {
        sender.updateEventSource(eventSource, eventMedium);
    }

    @Override
    public void setEncrypt(boolean enableEncrypt) {
        // Only forwarded to the sender; emitterConfig's encrypt flag is not changed here.
        sender.setEncrypt(enableEncrypt);
    }
}
