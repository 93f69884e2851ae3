/*
 * Reads an Android system property by reflection on SystemProperties.get, falling back to def when
 * it cannot.
 */
package com.meizu.flyme.calculator.util;

import android.content.Context;

import java.lang.reflect.Method;

public final class SystemPropertyUtil {
    public static String getSystemProperty(Context context, String key, String def)
            throws IllegalArgumentException {
        String ret = def;
        try {
            ClassLoader classLoader = context.getClassLoader();
            if (systemPropsClass == null) {
                // The class, loaded through the context's class loader, is cached; the method is
                // looked up again on every call.
                systemPropsClass = classLoader.loadClass("android.os.SystemProperties");
            }
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = String.class;
            Method get = systemPropsClass.getMethod("get", typeArgs);
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String(key);
            valueArgs[1] = new String(def);
            // get is static, so the receiver passed to invoke is ignored.
            ret = (String) get.invoke(systemPropsClass, valueArgs);
        } catch (IllegalArgumentException iAE) {
            // Only an IllegalArgumentException from the reflective call itself is rethrown; one
            // raised inside get arrives wrapped in InvocationTargetException and gives def.
            throw iAE;
        } catch (Exception e) {
            ret = def;
        }
        return ret;
    }

    private static Class systemPropsClass = null;
}
