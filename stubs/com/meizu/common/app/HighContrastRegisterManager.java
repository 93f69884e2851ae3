/*
 * Stand-in for the common library's high-contrast registry: it keeps the drawables registered for
 * the high-contrast mode (which only the system applies).
 */
package com.meizu.common.app;

import java.util.HashSet;
import java.util.Set;

public class HighContrastRegisterManager {
    private static final HighContrastRegisterManager INSTANCE = new HighContrastRegisterManager();
    private final Set<Integer> bitmapResources = new HashSet<>();

    public static HighContrastRegisterManager getInstance() {
        return INSTANCE;
    }

    public void registerBitmapResource(int resId) {
        bitmapResources.add(resId);
    }
}
