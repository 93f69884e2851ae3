/*
 * Stand-in for the UI library's context helper: the activity already carries the theme the "more"
 * panel is inflated with.
 */
package lib.ui.context.util;

import android.app.Activity;
import android.content.Context;

public class ContextUtils {

    public static Context createContext(Activity activity, boolean nightMode, boolean themed) {
        return activity;
    }
}
