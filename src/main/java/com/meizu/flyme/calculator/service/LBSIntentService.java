/*
 * Abstract service that queues each start intent onto one background HandlerThread, where
 * onHandleIntent runs for the intents one at a time in arrival order. After each handled intent it
 * schedules onPeriodicTask one minute later on the same thread. The shown code never calls
 * stopSelf, but it records the latest start id for subclasses. onDestroy drops every pending
 * message, including scheduled periodic tasks, before stopping the thread.
 */
package com.meizu.flyme.calculator.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

public abstract class LBSIntentService extends Service {
    private volatile Looper looper;
    private volatile ServiceHandler handler;
    protected int lastStartId;
    private String threadName;
    private boolean redeliver;

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("IntentService[" + threadName + "]");
        thread.start();
        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
    }

    @Override
    public void onDestroy() {
        if (this.handler != null) {
            // Removing every callback and message means neither queued intents nor pending
            // periodic runnables run after destruction.
            this.handler.removeCallbacksAndMessages(null);
        }
        // quitSafely lets the message already being handled finish, while messages not yet due are
        // dropped.
        this.looper.quitSafely();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // redeliver is private and never assigned here, so it stays false and the service returns
        // START_NOT_STICKY.
        return redeliver ? Service.START_REDELIVER_INTENT : Service.START_NOT_STICKY;
    }

    protected abstract void onPeriodicTask();

    protected abstract void onHandleIntent(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            onHandleIntent((Intent) msg.obj);
            // Each handled intent posts its own delayed runnable, so three intents lead to three
            // runs of onPeriodicTask.
            lastStartId = msg.arg1;
            // Runs the periodic task one minute after each handled intent
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onPeriodicTask();
                }
            }, 1000 * 60);
        }
    }
}
