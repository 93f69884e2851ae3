/*
 * Stand-in for the system's safe-id service. This device has none: every id is empty and the
 * service reports itself unsupported.
 */
package device.safeid.provider.api;

import android.content.Context;

public class SafeIdManager {

    public static boolean isSupported() {
        return false;
    }

    public static String getPrimaryId(Context context) {
        return "";
    }

    public static String getVaid(Context context) {
        return "";
    }

    public static String getOaid(Context context) {
        return "";
    }

    public static String getAaid(Context context) {
        return "";
    }
}
