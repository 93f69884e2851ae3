/*
 * Turns calculator input into speech requests for VoiceService. speakAsync moves the work onto
 * AsyncRunner, speakKey maps a key id to a spoken string, and speak checks the voice preference,
 * warns once about muted volume, swaps single digits for spoken words outside Chinese locales, and
 * sends the text to the service in an "action_play" intent. One shared instance holds the flag
 * that limits the muted-volume toast to a single showing.
 */
package com.meizu.flyme.calculator.voice;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.flyme.calculator.util.AsyncRunner;
import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.ruiwei.rv.calculator.R;

import java.util.Locale;

public class VoiceHelper {
    private static VoiceHelper instance;
    /**
     * Set after the first muted-volume toast and never reset, so the warning appears at most once
     * per instance.
     */
    private boolean toastShown = false;

    /**
     * Creates the one shared instance lazily on first use.
     */
    public static VoiceHelper getInstance() {
        if (instance == null) {
            instance = new VoiceHelper();
        }
        return instance;
    }

    /**
     * Starting the service brings up its speech engine in onCreate; speak also starts the service
     * for each request.
     */
    public static void startVoiceService(Context context) {
        context.startService(new Intent().setClass(context, VoiceService.class));
    }

    public static void stopVoiceService(Context context) {
        context.stopService(new Intent().setClass(context, VoiceService.class));
    }

    /**
     * Returns at once when voice operation is off. Otherwise it runs on AsyncRunner, where a
     * non-null text wins over the key, and a key of -1 with null text speaks nothing.
     */
    public static void speakAsync(final Context context, boolean isVoiceOpEnabled, final String text, final int key) {
        if (!isVoiceOpEnabled) {
            return;
        }
        AsyncRunner.post(new Runnable() {
            @Override
            public void run() {
                if (text != null) {
                    getInstance().speak(context, text);
                } else if (key != -1) {
                    getInstance().speakKey(context, key);
                }
            }
        });
    }

    private boolean isVoiceEnabled(Context context) {
        // Voice counts as enabled only when the stored int is exactly 2; a missing key reads as 0,
        // so voice is off by default.
        return PreferenceUtils.getPreferences(context).getInt("calculator_voice_sp", 0) == 2;
    }

    /**
     * Reads the music-stream volume, which speak uses only to decide whether to show the muted
     * warning.
     */
    private int getVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Does nothing when voice is disabled or the text is null or empty, which includes the empty
     * string speakKey passes for unknown keys.
     */
    public void speak(Context context, String text) {
        if (isVoiceEnabled(context) && !TextUtils.isEmpty(text)) {
            if (!toastShown && isVoiceEnabled(context) && getVolume(context) == 0) {
                Toast.makeText(context, context.getString(R.string.voice_toast), Toast.LENGTH_LONG).show();
                toastShown = true;
            }

            // Only exact single-digit strings are replaced; in a zh-cn or zh-tw locale, digits go
            // to the engine unchanged. Example: in an en-us locale, "7" becomes the voice_7
            // string, while "12" passes through as it is.
            if (isChineseLocale() == false) {
                switch (text) {
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "6":
                    case "7":
                    case "8":
                    case "9":
                    case "0":
                        int num = Integer.parseInt(text);
                        switch (num) {
                            case 0:
                                text = context.getString(R.string.voice_0);
                                break;
                            case 1:
                                text = context.getString(R.string.voice_1);
                                break;
                            case 2:
                                text = context.getString(R.string.voice_2);
                                break;
                            case 3:
                                text = context.getString(R.string.voice_3);
                                break;
                            case 4:
                                text = context.getString(R.string.voice_4);
                                break;
                            case 5:
                                text = context.getString(R.string.voice_5);
                                break;
                            case 6:
                                text = context.getString(R.string.voice_6);
                                break;
                            case 7:
                                text = context.getString(R.string.voice_7);
                                break;
                            case 8:
                                text = context.getString(R.string.voice_8);
                                break;
                            case 9:
                                text = context.getString(R.string.voice_9);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }

            // The text travels to VoiceService as an intent extra, and the service stops any
            // current speech before playing it.
            Intent playIntent = new Intent();
            playIntent.setClass(context, VoiceService.class);
            playIntent.setAction("action_play");
            playIntent.putExtra("extra_play_text", text);
            context.startService(playIntent);
        }
    }

    /**
     * Checks the preference first, so disabled voice skips the resource lookup. Keys from
     * different panels that share a meaning map to the same string; an unlisted key leaves the
     * text empty, and speak ignores it.
     */
    public void speakKey(Context context, int key) {
        if (!isVoiceEnabled(context)) {
            return;
        }
        String text = "";
        switch (key) {
            case R.id.simple_plus:
            case R.id.science_plus:
            case R.id.plus:
                text = context.getString(R.string.voice_plus);
                break;
            case R.id.simple_minus:
            case R.id.science_minus:
            case R.id.minus:
                text = context.getString(R.string.voice_minus);
                break;
            case R.id.simple_mul:
            case R.id.science_mul:
            case R.id.mul:
                text = context.getString(R.string.voice_mul);
                break;
            case R.id.simple_div:
            case R.id.science_div:
            case R.id.div:
                text = context.getString(R.string.voice_div);
                break;
            case R.id.simple_dot:
            case R.id.science_dot:
            case R.id.dot:
                text = context.getString(R.string.voice_dot);
                break;
            case R.id.simple_clear:
            case R.id.science_clear:
            case R.id.clear_simple:
                text = context.getString(R.string.voice_clear);
                break;
            case R.id.simple_del:
            case R.id.science_del:
            case R.id.del_simple:
                text = context.getString(R.string.voice_del);
                break;
            case R.id.simple_per:
            case R.id.per:
            case R.id.science_per:
                text = context.getString(R.string.voice_per);
                break;
            case R.id.science_sin:
                text = context.getString(R.string.voice_sin);
                break;
            case R.id.science_cos:
                text = context.getString(R.string.voice_cos);
                break;
            case R.id.science_tan:
                text = context.getString(R.string.voice_tan);
                break;
            case R.id.science_two_nd:
                text = context.getString(R.string.voice_x3);
                break;
            case R.id.science_ln:
                text = context.getString(R.string.voice_ln);
                break;
            case R.id.science_lg:
                text = context.getString(R.string.voice_lg);
                break;
            case R.id.science_xy:
                text = context.getString(R.string.voice_xy);
                break;
            case R.id.science_one_x:
                text = context.getString(R.string.voice_one_x);
                break;
            case R.id.science_x2:
                text = context.getString(R.string.voice_x2);
                break;
            case R.id.science_squre_x:
                text = context.getString(R.string.voice_squre_x);
                break;
            case R.id.science_e:
            case R.id.e:
                text = context.getString(R.string.voice_e);
                break;
            case R.id.science_pai:
            case R.id.pai:
                text = context.getString(R.string.voice_pai);
                break;
            case R.id.sin:
                text = context.getString(R.string.voice_sin);
                break;
            case R.id.cos:
                text = context.getString(R.string.voice_cos);
                break;
            case R.id.tan:
                text = context.getString(R.string.voice_tan);
                break;
            case R.id.lg:
                text = context.getString(R.string.voice_lg);
                break;
            case R.id.ln:
                text = context.getString(R.string.voice_ln);
                break;
            case R.id.xy:
                text = context.getString(R.string.voice_xy);
                break;
            case R.id.squre_x:
                text = context.getString(R.string.voice_squre_x);
                break;
            case R.id.x2:
                text = context.getString(R.string.voice_x2);
                break;
            case R.id.deg:
                text = context.getString(R.string.voice_deg);
                break;
            case R.id.rad:
                text = context.getString(R.string.voice_rad);
                break;
            case R.id.brackets:
            case R.id.science_brackets:
                text = context.getString(R.string.voice_brackets);
                break;
            // Two literal codes, handled alongside the view ids, select the error and negative
            // phrases.
            case 98557:
                text = context.getString(R.string.voice_error);
                break;
            case 98556:
                text = context.getString(R.string.voice_negative);
                break;
            default:
                break;
        }
        speak(context, text);
    }

    /**
     * Compares lowercase language-country pairs, so zh-hk, or plain zh with no country, counts as
     * non-Chinese.
     */
    private static boolean isChineseLocale() {
        return getLocale().equals("zh-cn") || getLocale().equals("zh-tw");
    }

    private static final String getLocale() {
        return Locale.getDefault().getLanguage().toLowerCase() + "-"
                + Locale.getDefault().getCountry().toLowerCase();
    }
}
