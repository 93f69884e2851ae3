/*
 * Stand-in for the usage-stats SDK's reflection helper: the vendor helper, plus a static call whose
 * parameter types are those of its arguments.
 */
package com.meizu.statsapp.v3.utils.reflect;

public class ReflectHelper extends com.meizu.reflect.ReflectHelper {

    public static Object invokeStatic(String className, String methodName, Object[] args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        return invokeStatic(className, methodName, types, args);
    }
}
