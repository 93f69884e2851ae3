/*
 * Stand-in for the common library's device helpers.
 */
package com.meizu.common.util;

public class CommonUtils {

    /** Whether the screen is a full (notched, bezel-less) display; plain devices are not. */
    public static boolean hasFullDisplay() {
        return false;
    }
}
