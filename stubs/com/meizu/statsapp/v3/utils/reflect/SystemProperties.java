/*
 * Stand-in for the usage-stats SDK's system property reader, over the app's reflective reader.
 */
package com.meizu.statsapp.v3.utils.reflect;

import com.meizu.flyme.calculator.util.DeviceUtil;

public class SystemProperties {

    public static String get(String key, String def) {
        String value = DeviceUtil.getSystemProperty(key, def);
        return value != null ? value : def;
    }
}
