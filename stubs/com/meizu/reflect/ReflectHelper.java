/*
 * Stand-in for the vendor reflection helper (com.meizu.reflect). Only the members the app calls:
 * a static field, a static method and an instance method looked up by name. Failures reach the
 * caller as exceptions, as the callers expect.
 */
package com.meizu.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectHelper {

    public static Object getStaticField(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }

    public static Object invokeStatic(String className, String methodName, Class<?>[] types, Object[] args)
            throws Exception {
        Method method = Class.forName(className).getMethod(methodName, types);
        return method.invoke(null, args);
    }

    public static Object invoke(Object target, String methodName, Class<?>[] types, Object[] args)
            throws Exception {
        Method method = target.getClass().getMethod(methodName, types);
        return method.invoke(target, args);
    }
}
