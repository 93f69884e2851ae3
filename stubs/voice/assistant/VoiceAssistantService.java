/*
 * Stand-in for the voice assistant app (package com.meizu.voiceassistant), the host program the
 * calculator binds to for its read-out. It serves the VoiceServices binder and speaks each
 * command's text through the platform's TextToSpeech, at the volume the command asks for.
 */
package voice.assistant;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;

import voice.assistant.ipc.VoiceAssistantCallback;
import voice.assistant.ipc.VoiceServices;

public class VoiceAssistantService extends Service {
    private TextToSpeech textToSpeech;
    private VoiceAssistantCallback callback;

    private final VoiceServices.VoiceServicesStub binder = new VoiceServices.VoiceServicesStub() {
        {
            attachInterface(this, "com.meizu.voiceassistant.support.IVoiceServices");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void registerCallback(VoiceAssistantCallback voiceAssistantCallback) {
            callback = voiceAssistantCallback;
        }

        @Override
        public void sendCommand(String text, Intent intent) throws RemoteException {
            Bundle params = new Bundle();
            params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, intent.getIntExtra("key_tts_volum", 100) / 100f);
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, params, text);
            if (callback != null) {
                callback.onText(text);
            }
        }

        /** The stand-in does no speech recognition, so there is nothing to start. */
        @Override
        public void startListening() {
        }

        @Override
        public void stopListening() {
            textToSpeech.stop();
        }

        @Override
        public boolean isListening() {
            return textToSpeech.isSpeaking();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        textToSpeech = new TextToSpeech(this, status -> { });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        textToSpeech.shutdown();
        super.onDestroy();
    }
}
