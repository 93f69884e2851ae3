/*
 * Calls static methods of a device-ID library by class and method name through ReflectHelper. One
 * shared instance keeps a flag that only init sets to true, when its reflective call completes.
 * Until that happens, or after a failed init, getAaid, getOaid and getVaid return an empty string
 * without touching the library. isSupported ignores the flag. Every reflective call swallows its
 * exception and falls back to an empty string or false.
 */
package com.meizu.statsapp.v3.lib.plugin.utils;

import android.content.Context;

import com.meizu.statsapp.v3.utils.log.Logger;
import com.meizu.statsapp.v3.utils.reflect.ReflectHelper;

/**
 * 设备ID获取
 */
public class DeviceIdProxy {

    private static final String TAG = "DeviceId";

    private static final String CLASS_NAME = "com.fm.sdk.deviceid.DeviceId";
    private static final String METHOD_GETAAID = "getAaid";
    private static final String METHOD_GETOAID = "getOaid";
    private static final String METHOD_GETVAID = "getVaid";
    private static final String METHOD_INIT = "init";
    private static final String METHOD_IS_SUPPORTED = "isSupported";


    /**
     * Gates the three ID getters. It is written only by init.
     */
    private boolean deviceIdLib = false;

    public static final DeviceIdProxy getInstance() {
        return DeviceIdProxyHolder.INSTANCE;
    }

    //静态内部类单例模式
    private static class DeviceIdProxyHolder {
        /**
         * The JVM builds this instance once, the first time getInstance touches the holder class.
         */
        private static final DeviceIdProxy INSTANCE = new DeviceIdProxy();
    }

    /**
     * 获取AAID
     *
     * @param context context
     * @return aaid
     */
    public String getAaid(Context context) {
        if (!deviceIdLib) {
            return "";
        }
        String aaid = "";
        try {
            // If the call throws, or the result is not a String, the cast or invoke exception is
            // caught. The assignment then never happens and the empty default is returned.
            aaid = (String) ReflectHelper.invokeStatic(CLASS_NAME, METHOD_GETAAID,
                    new Class<?>[]{Context.class}, new Object[]{context});
            Logger.d(TAG, "aaid = " + aaid);
        } catch (Exception e) {
        }
        return aaid;
    }

    /**
     * 获取OAID
     *
     * @param context context
     * @return oaid
     */
    public String getOaid(Context context) {
        String oaid = "";
        if (!deviceIdLib) {
            return oaid;
        }
        try {
            oaid = (String) ReflectHelper.invokeStatic(CLASS_NAME, METHOD_GETOAID,
                    new Class<?>[]{Context.class}, new Object[]{context});
            Logger.d(TAG, "oaid = " + oaid);
        } catch (Exception e) {
        }
        return oaid;
    }

    /**
     * 获取VAID
     *
     * @param context context
     * @return vaid
     */
    public String getVaid(Context context) {
        String vaid = "";
        if (!deviceIdLib) {
            return vaid;
        }
        try {
            vaid = (String) ReflectHelper.invokeStatic(CLASS_NAME, METHOD_GETVAID,
                    new Class<?>[]{Context.class}, new Object[]{context});
            Logger.d(TAG, "vaid = " + vaid);
        } catch (Exception e) {
        }
        return vaid;
    }

    /**
     * 初始化
     *
     * @param context context
     */
    public void init(Context context) {
        try {
            ReflectHelper.invokeStatic(CLASS_NAME, METHOD_INIT,
                    new Class<?>[]{Context.class}, new Object[]{context});
            // This is reached only when the reflective call returns without throwing.
            deviceIdLib = true;
        } catch (Exception e) {
            // A later failing init clears a flag that an earlier success had set. The getters then
            // go back to returning empty strings.
            deviceIdLib = false;
        }
        Logger.d(TAG, "deviceIdLib : " + deviceIdLib);
    }

    /**
     * 设备是否支持
     *
     * @return boolean
     */
    public boolean isSupported() {
        boolean support = false;
        try {
            // This is a no-argument call, so it uses the overload without parameter types.
            Object result = ReflectHelper.invokeStatic(CLASS_NAME, METHOD_IS_SUPPORTED, new Object[0]);
            // The unboxing cast throws on a null or non-Boolean result. That exception is caught,
            // leaving support false.
            support = (boolean) result;
        } catch (Exception e) {
        }
        return support;
    }

}
