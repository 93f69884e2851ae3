/*
 * Stand-in for the vendor support library's navigation-bar helper, used below API 29.
 */
package flyme.support.util.navigation;

import android.view.View;
import android.view.Window;

public class NavigationBarUtils {

    public static void setIconDark(Window window, boolean dark, boolean animate) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    public static void setNavigationBarColor(Window window, int color, boolean animate) {
        window.setNavigationBarColor(color);
    }
}
