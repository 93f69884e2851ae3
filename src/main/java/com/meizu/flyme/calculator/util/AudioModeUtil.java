package com.meizu.flyme.calculator.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioModeUtil {

    /**
     * Whether the ringer is silent or on vibrate; key clicks are played only when it is not.
     */
    public static boolean isSilentMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Vibrate counts as silent too: only RINGER_MODE_NORMAL returns false.
        return audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }
}
