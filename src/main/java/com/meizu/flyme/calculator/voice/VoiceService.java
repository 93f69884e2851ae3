/*
 * Runs the text-to-speech engine as a started service: onCreate sets up VoiceManager, each
 * "action_play" intent stops current speech and speaks the extra text, and onDestroy stops speech
 * and releases the engine. isReady, set from VoiceManager.isSupported, gates every engine call, so
 * requests are dropped when the engine is unsupported. The VoiceManager callbacks only write debug
 * logs.
 */
package com.meizu.flyme.calculator.voice;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public class VoiceService extends Service implements VoiceManager.VoiceListener {
    private static final String TAG = "VoiceService";
    private Pattern commaPattern = Pattern.compile(",");
    /**
     * False until initEngine finds the engine supported; while it is false, speak and stopSpeaking
     * return false.
     */
    private boolean isReady;

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; clients reach the service only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSpeaking();
        releaseEngine();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY is returned on every path; a restarted sticky service receives a null
        // intent, which this check ignores.
        if (intent == null) {
            return START_STICKY;
        }
        String action = intent.getAction();
        if (action == null) {
            return START_STICKY;
        }
        handleAction(intent, action);
        return START_STICKY;
    }

    private void handleAction(Intent intent, String action) {
        String text = intent.getStringExtra("extra_play_text");
        switch (action) {
            case "action_play":
                // Stopping first cuts off any utterance still playing before the new text starts.
                stopSpeaking();
                speak(text);
                break;
            default:
                break;
        }
    }

    private void initEngine() {
        VoiceConfig.VoiceConfigBuilder voiceConfigBuilder = VoiceConfig.newBuilder()
                .setPackageName(getPackageName())
                .setNeedAudio(true)
                .setHintText("我是提示文案")
                .setBackground(Color.WHITE)
                .setNeedWindowBackground(true);
        VoiceConfig config = voiceConfigBuilder.build();
        VoiceManager.getInstance().init(getApplicationContext(), config);
        // The listener and binding are set up only when the engine is supported, which is why
        // releaseEngine checks the same flag.
        isReady = VoiceManager.getInstance().isSupported();
        if (isReady) {
            VoiceManager.getInstance().setListener(this);
            VoiceManager.getInstance().bindService();
        }
    }

    private void releaseEngine() {
        if (isReady) {
            VoiceManager.getInstance().destroy();
            VoiceManager.getInstance().setListener(null);
        }
    }

    public boolean speak(String text) {
        // Example: "1,234" is spoken as "1234".
        text = commaPattern.matcher(text).replaceAll(""); //发送语音之前过滤掉逗号
        if (isReady) {
            TtsParam ttsParam = new TtsParam();
            ttsParam.setRole(VoiceRole.XIAOYAN_OFFLINE.getValue());
            // Every request uses speed 50 and the offline role code; volume is 100 only when the
            // text is exactly "5", and 30 otherwise, including for empty text.
            ttsParam.setSpeed(50);

            if (!TextUtils.isEmpty(text)) {
                String s = text;
                if ("5".equals(s)) {
                    ttsParam.setVolume(100);
                } else {
                    ttsParam.setVolume(30);
                }
            } else {
                ttsParam.setVolume(30);
            }
            VoiceManager.getInstance().speak(text, ttsParam);
            return true;
        }
        return false;
    }

    public boolean stopSpeaking() {
        if (isReady) {
            VoiceManager.getInstance().stopSpeak();
            return true;
        }
        return false;
    }

    /**
     * This callback and the other VoiceManager callbacks below only log and change no state.
     */
    @Override
    public void onVoiceStart() {
        Log.d(TAG, "onCancel: ");
    }

    @Override
    public void onVoiceEnd() {
        Log.d(TAG, "onFloatViewStartBtnClick: ");
    }

    @Override
    public void onVoiceError() {
        Log.d(TAG, "onRecordStart: ");
    }

    @Override
    public void onVolumeLevel(double volume) {
        Log.d(TAG, "onVolumeChanged: vol = " + volume);
    }

    @Override
    public void onSpeakingChanged(boolean isSpeaking) {
        Log.d(TAG, "onPermisionDialogClick: allowPermision = " + isSpeaking);
    }

    @Override
    public void onSpeakBegan(String text) {
        Log.d(TAG, "onSpeakBegan tts: " + text);
    }

    @Override
    public void onSpeakCompleted(int code) {
        Log.d(TAG, "onSpeakCompleted: error = " + code);
    }

    @Override
    public void onConnected() {
        Log.d(TAG, "onConnected: ");
    }

    @Override
    public void onDisconnected() {
        Log.d(TAG, "onDisconnected: ");
    }

    @Override
    public void onPartResult(String result) {
        Log.d(TAG, "onPartResult: partResult = " + result);
    }

    @Override
    public void onIntentStart(Intent intent) {
        Log.d(TAG, "onSuccess: speechText="
                + intent.getStringExtra("result_rawtext") + " path="
                + intent.getStringExtra("result_audio_path"));
    }

    @Override
    public void onIntentEnd(Intent intent) {
        Log.d(TAG, "onFailure: msg="
                + intent.getStringExtra("error_msg") + " code="
                + intent.getIntExtra("error_code", 0));
    }

    @Override
    public void onSpeakInterrupted() {
        Log.d(TAG, "onSpeakInterrupted: ");
    }
}
