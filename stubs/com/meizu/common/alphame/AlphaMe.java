/*
 * Stand-in for the system's scene service client. This device has no scene service, so every
 * query answers null.
 */
package com.meizu.common.alphame;

public class AlphaMe {
    private static final AlphaMe INSTANCE = new AlphaMe();

    public static AlphaMe getInstance() {
        return INSTANCE;
    }

    public Object invoke(String method) {
        return null;
    }
}
