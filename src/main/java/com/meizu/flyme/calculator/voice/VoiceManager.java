/*
 * Keeps one process-wide binding to the external voice assistant service and relays calls and
 * events across it. init must run first, because destroy, bindService, speak, stopSpeak and
 * isPermissionAllowed throw IllegalStateException otherwise; bindService then sends the config as
 * intent extras. When the connection arrives, the binder is stored, a VoiceCallback is registered
 * and the listener hears onConnected. From then on, remote events flow through VoiceCallback to
 * the single listener field.
 */
package com.meizu.flyme.calculator.voice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import voice.assistant.ipc.VoiceAssistantCallback;
import voice.assistant.ipc.VoiceServices;

import com.meizu.flyme.calculator.CalculatorApplication;

/**
 * <h1>语音助手实现类</h1>
 * <p>
 * 以单例存在<br/>
 * 语音助手对计算器暴露的接口
 */
public class VoiceManager {
    /**
     * Application context taken from whatever context init receives, so the singleton does not
     * keep an activity alive; it is used for binding and unbinding.
     */
    private Context context;
    /**
     * Null until init; checkInitialized uses it as the only sign that init has run.
     */
    private VoiceConfig config;
    /**
     * Remote interface, null until onServiceConnected stores it; speak, stopSpeak and
     * isPermissionAllowed skip the remote call while it is null.
     */
    private VoiceServices service;
    /**
     * Created by init and passed to both bindService and unbindService, so the same object serves
     * both calls.
     */
    private ServiceConnection connection;
    private VoiceListener listener;


    private VoiceManager() {
    }

    /**
     * <h4>初始化语音助手</h4>
     * <p>在使用前必须初始化</p>
     * <p>可以在application和Activity中进行初始化</p>
     *
     * @param context application或activity
     * @param config  语音助手的配置
     */
    public synchronized void init(Context context, VoiceConfig config) {
        // Both arguments are required. A repeated call replaces context, config and connection,
        // and the new config takes effect at the next bindService.
        if (context != null && config != null) {
            this.context = context.getApplicationContext();
            this.config = config;
            connection = new VoiceServiceConnection();
        } else {
            throw new IllegalStateException("context and configuration cannot be null");
        }
    }

    /**
     * <h4>销毁语音助手</h4>
     * <p>在调用{@link #init(Context, VoiceConfig)}之前不可调用</p>
     * <p>可以在于{@link #init(Context, VoiceConfig)}相对应的位置调用</p>
     */
    public void destroy() {
        checkInitialized();
        // Stops listening while the binder may still be live; a RemoteException is ignored so that
        // the unbind below still runs.
        try {
            if (service != null) {
                service.stopListening();
            }
        } catch (RemoteException e) {
        }

        if (connection != null) {
            // Android throws IllegalArgumentException when unbinding a connection that was never
            // bound, so destroy belongs after bindService.
            context.unbindService(connection);
        }


    }


    /**
     * <h4>绑定语音助手服务</h4>
     * <p>在调用{@link #init(Context, VoiceConfig)}之前不可调用</p>
     * <p>可以在于{@link #init(Context, VoiceConfig)}相对应的位置调用</p>
     *
     */
    public void bindService() {
        checkInitialized();
        String packageName = config.getPackageName();
        // Example: a config built without setPackageName holds null here, so
        // context.getPackageName() is sent instead.
        packageName=TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName;
        Intent intent = new Intent("com.meizu.voiceassistant.support.VoiceService");
        // Setting the package makes the intent explicit, which current Android releases require
        // for bindService.
        intent.setPackage("com.meizu.voiceassistant");
        // The config is read only here, so a changed config reaches the service only through a new
        // bind.
        intent.putExtra("package", packageName);
        intent.putExtra("need_audio", config.isNeedAudio());
        intent.putExtra("need_countdown", config.isNeedCountdown());
        intent.putExtra("hint_text", config.getHintText());
        intent.putExtra("background", config.getBackground());
        intent.putExtra("need_window_background", config.isNeedWindowBackground());
        intent.putExtra("need_warning_tone", config.isNeedWarningTone());
        intent.putExtra("engine", config.getEngine());
        intent.putExtra("need_offline", config.isNeedOffline());
        // Returns at once. The binder arrives later through
        // VoiceServiceConnection.onServiceConnected, and until then the service field stays null.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * <h4>播放tts文本</h4>
     * <p>在调用{@link #init(Context, VoiceConfig)}之前不可调用</p>
     *
     * @param text     tts文本
     * @param ttsParam tts参数，可为null
     */
    public void speak(String text, TtsParam ttsParam) {
        checkInitialized();
        // Before the connection exists the call is silently dropped, and the caller gets no error.
        if (service != null) {
            try {
                Intent intent = new Intent();
                // Without a TtsParam an empty intent is sent. With one, the role goes as its
                // decimal string, while speed and volume keep their own types.
                if (ttsParam != null) {
                    intent.putExtra("key_tts_role", String.valueOf(ttsParam.getRole()));
                    intent.putExtra("key_tts_speed", ttsParam.getSpeed());
                    intent.putExtra("key_tts_volum", ttsParam.getVolume());
                }
                service.sendCommand(text, intent);
            } catch (RemoteException | IllegalArgumentException e) {
                Log.d("VoiceManager", "speak: e=" + e);
            }
        }
    }

    /**
     * <h4>中止语音助手识别</h4>
     * <p>在调用{@link #init(Context, VoiceConfig)}之前不可调用</p>
     */
    public void stopSpeak() {
        checkInitialized();
        if (service != null) {
            try {
                service.stopListening();
            } catch (RemoteException e) {
                Log.d("VoiceManager", "stopSpeak: e=" + e);
            }
        }
    }

    /**
     * <h4>设置监听器</h4>
     *
     * @param listener 监听器
     */
    public void setListener(VoiceListener listener) {
        // Needs no init and may be set or cleared at any time; each callback checks for null, so a
        // null listener simply drops events.
        this.listener = listener;
    }


    /**
     * <h4>注册回调</h4>
     */
    private void registerCallback() {
        try {
            if (service != null) {
                // A fresh VoiceCallback is registered on each connection, including the one that
                // follows a rebind.
                service.registerCallback(new VoiceCallback());
            }
        } catch (RemoteException e) {
            Log.d("VoiceManager", "initService: e=" + e);
        }
    }

    /**
     * <h4>检查初始化</h4>
     */
    private void checkInitialized() {
        if (config == null) {
            throw new IllegalStateException("VoiceManager must init before using");
        }
    }

    /**
     * <h4>判断是否支持语音助手</h4>
     *
     * @return 是否支持，true表示支持，否则false
     */
    public boolean isSupported() {
        // Works before init, since getVoiceVersion goes through the application instance. The
        // version code must be strictly greater than 7000000; an uninstalled package yields 0, so
        // the result is false.
        int voiceVersion = getVoiceVersion();
        Log.d("VoiceManager", "isSupport: voiceVersion=" + voiceVersion);
        return voiceVersion > 7000000;
    }

    /**
     * <h4>判断是否允许录音</h4>
     * <p>在调用{@link #init(Context, VoiceConfig)}之前不可调用</p>
     *
     * @return 是否允许
     */
    public boolean isPermissionAllowed() {
        checkInitialized();
        if (service != null) {
            try {
                // The answer is the service's isListening value; a missing connection or a remote
                // failure yields false.
                boolean allowed = service.isListening();
                Log.d("VoiceManager", "isPermissionAllowed: isAllowed=" + allowed);
                return allowed;
            } catch (RemoteException e) {
                Log.d("VoiceManager", "isPermissionAllowed: e=" + e);
                return false;
            }
        }
        return false;
    }

    /**
     * <h4>获取语音助手版本号</h4>
     *
     * @return 版本号, 0表示没有安装
     */
    private int getVoiceVersion() {
        // Reads through the application singleton instead of the stored context, which is why this
        // works before init.
        PackageManager packageManager = CalculatorApplication.getInstance().getPackageManager();
        int voiceVersion = 0;
        try {
            PackageInfo voicePackageInfo = packageManager.getPackageInfo(
                    "com.meizu.voiceassistant", 0);
            voiceVersion = voicePackageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return voiceVersion;
    }


    /**
     * <h1>语音助手回调接口</h1>
     */
    public interface VoiceListener {
        /**
         * onConnected and onDisconnected come from VoiceServiceConnection; the rest come from
         * VoiceCallback, one listener method per remote event.
         */
        void onConnected();

        void onDisconnected();

        void onSpeakingChanged(boolean visible);

        void onIntentStart(Intent intent);

        void onIntentEnd(Intent intent);

        void onSpeakCompleted(int status);

        void onSpeakBegan(String tts);

        void onSpeakInterrupted();

        void onPartResult(String partResult);

        void onVolumeLevel(double percent);

        void onVoiceError();

        void onVoiceEnd();

        void onVoiceStart();
    }

    /**
     * <h1>语音助手ipc服务连接</h1>
     */
    private class VoiceServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("VoiceManager", "onServiceConnected: ");
            // The callback is registered before the listener hears of the connection, so events
            // after onConnected are delivered.
            VoiceManager.this.service = VoiceServices.VoiceServicesStub.asInterface(service);
            registerCallback();
            if (listener != null) {
                listener.onConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("VoiceManager", "onServiceDisconnected: ");
            // Rebinds right away with the current config, then tells the listener. The service
            // field keeps the old binder until the next onServiceConnected replaces it.
            bindService();
            if (listener != null) {
                listener.onDisconnected();
            }
        }
    }


    /**
     * <h1>语音助手回调的具体实现</h1>
     */
    private class VoiceCallback extends VoiceAssistantCallback.VoiceAssistantCallbackStub {
        /**
         * Each override forwards one remote event to a listener method with a different name; for
         * example, onVisibilityChanged becomes onSpeakingChanged and onCancel becomes
         * onVoiceError.
         */
        @Override
        public void onVisibilityChanged(boolean visible) throws RemoteException {
            if (listener != null) {
                listener.onSpeakingChanged(visible);
            }

        }

        @Override
        public void onCommand(Intent intent) throws RemoteException {
            if (listener != null) {
                listener.onIntentStart(intent);
            }
        }

        @Override
        public void onResult(Intent intent) throws RemoteException {
            if (listener != null) {
                listener.onIntentEnd(intent);
            }
        }

        @Override
        public void onStatusChanged(int status) throws RemoteException {
            Log.d("VoiceManager", "onSpeakCompleted: ");
            if (listener != null) {
                listener.onSpeakCompleted(status);
            }
        }

        @Override
        public void onText(String text) throws RemoteException {
            Log.d("VoiceManager", "onSpeakBegan: tts" + text);
            if (listener != null) {
                listener.onSpeakBegan(text);
            }
        }

        @Override
        public void onStop() throws RemoteException {
            Log.d("VoiceManager", "onSpeakInterrupted: ");
            if (listener != null) {
                listener.onSpeakInterrupted();
            }
        }

        @Override
        public void onQuery(Intent intent) throws RemoteException {
            if (listener != null) {
                // The result_type extra picks the branch, and other types are dropped. Example:
                // type msg_volume_level with 0.42 under the same key gives onVolumeLevel(0.42),
                // while a missing value reads as -1 and is ignored.
                String key = "result_type";
                String type = intent.getStringExtra(key);
                Log.d("VoiceManager", "onVoiceMsgProc: type=" + type);
                if ("msg_volume_level".equals(type)) {
                    key = "msg_volume_level";
                    double volumePercent = intent.getDoubleExtra(key, -1);
                    if (volumePercent >= 0) {
                        listener.onVolumeLevel(volumePercent);
                    }
                } else if ("msg_part_result".equals(type)) {
                    // Partial recognition text is forwarded only when it is non-empty; a null or
                    // empty string is dropped.
                    key = "msg_part_result";
                    String asrResult = intent.getStringExtra(key);
                    if (!TextUtils.isEmpty(asrResult)) {
                        listener.onPartResult(asrResult);
                    }
                }
            }
        }

        @Override
        public void onCancel() throws RemoteException {
            if (listener != null) {
                listener.onVoiceError();
            }
        }

        @Override
        public void onFinish() throws RemoteException {
            if (listener != null) {
                listener.onVoiceEnd();
            }
        }

        @Override
        public void onStart() throws RemoteException {
            if (listener != null) {
                listener.onVoiceStart();
            }
        }

    }

    private static interface SingletonHolder {
        /**
         * An interface field is implicitly static final. The JVM creates it once, thread-safely,
         * when getInstance first touches the holder.
         */
        VoiceManager instance = new VoiceManager();
    }

    public static VoiceManager getInstance() {
        return SingletonHolder.instance;
    }
}
