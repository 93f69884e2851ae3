/*
 * Styles an activity window's system bars and answers questions about their size. The navigation
 * bar helpers use the platform flags from API 29 and the Flyme support library below it.
 * hasNavigationBar combines a cached emulator property check with a comparison of real and usable
 * display metrics, and getNavigationBarHeight builds on that. isVirtualKeyEmulator and
 * getActionBarHeight compute their value once and keep it in a static field for the life of the
 * process.
 */
package com.meizu.flyme.calculator.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.meizu.flyme.calculator.CalculatorApplication;
import com.ruiwei.rv.calculator.R;

import flyme.support.util.navigation.NavigationBarUtils;

public class WindowUtils {

    public static void applyNavigationBarLight(Window window) {
        // At API 29 and above the platform flag path is used; below it, the Flyme
        // NavigationBarUtils calls set the icon tint and colour instead.
        if (Build.VERSION.SDK_INT >= 29) {
            applyNavigationBar(window, Color.WHITE, true);
        } else {
            NavigationBarUtils.setIconDark(window, true, true);
            NavigationBarUtils.setNavigationBarColor(window, Color.WHITE, true);
        }
    }

    public static void applyNavigationBarDark(Window window) {

        if (Build.VERSION.SDK_INT >= 29) {
            // The dark variant uses the keypad background colour and clears the light-bar flag, so
            // the icons turn light on that colour.
            applyNavigationBar(window, window.getContext().getResources().getColor(R.color.btn_pad_bg_color), false);
        } else {
            NavigationBarUtils.setIconDark(window, false, true);
            NavigationBarUtils.setNavigationBarColor(window, window.getContext().getResources().getColor(R.color.btn_pad_bg_color), true);
        }

    }


    /**
     * Sets the bar colour and then toggles only the light-navigation bit, so other system UI flags
     * already set on the decor view are kept.
     */
    public static void applyNavigationBar(Window window, int color, boolean isLight){
        window.setNavigationBarColor(color);
            int decorViewSystemUiVisibility = window.getDecorView().getSystemUiVisibility();
            int systemUiVisibility;
            if (isLight) {
                systemUiVisibility = decorViewSystemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                // AND-NOT clears just that bit; if it is already clear the value is unchanged.
                systemUiVisibility = decorViewSystemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }


    private static Boolean hasVirtualKeysCache;

    /**
     * Reads the property once and caches it in hasVirtualKeysCache. It is true only when the
     * property is exactly "0"; a missing property yields "" and so false.
     */
    private static synchronized boolean isVirtualKeyEmulator() {
        if (hasVirtualKeysCache == null) {
            hasVirtualKeysCache = TextUtils.equals("0", SystemPropertyUtil
                    .getSystemProperty(CalculatorApplication.getInstance(), "qemu.hw.mainkeys", ""));
        }
        return hasVirtualKeysCache;
    }

    /**
     * A navigation bar is assumed when the usable display area is smaller than the real display in
     * either dimension.
     */
    private static synchronized boolean windowHasNavigationBar(WindowManager windowManager) {
        boolean result;
        DisplayMetrics localDisplayMetrics;
        DisplayMetrics metricsWithoutDecor;
        Display display = windowManager.getDefaultDisplay();
        localDisplayMetrics = new DisplayMetrics();
        // Real size
        //包含状态栏 标题栏 底部虚拟导航栏 的总体尺寸
        display.getRealMetrics(localDisplayMetrics);

        int realHeight = localDisplayMetrics.heightPixels;
        int realWidth = localDisplayMetrics.widthPixels;
        metricsWithoutDecor = new DisplayMetrics();
        // w/o Nav
        //不含有状态栏，不含有标题栏 。不含底部虚拟导航栏的尺寸
        display.getMetrics(metricsWithoutDecor);
        int widthWithoutDecor = metricsWithoutDecor.widthPixels;
        int heightWithoutDecor = metricsWithoutDecor.heightPixels;
        // Example: real 1080×2340 and usable 1080×2214 give a height difference of 126 > 0, so the
        // result is true; equal sizes give false.
        result = (realWidth - widthWithoutDecor > 0) || (realHeight - heightWithoutDecor > 0);
        return result;

    }

    public static boolean hasNavigationBar(Activity activity) {
        // The emulator check comes first and needs no activity, so it returns true even for a null
        // activity.
        if (isVirtualKeyEmulator()) return true;
        if (activity != null) {
            return windowHasNavigationBar(activity.getWindowManager());
        } else {
            return false;
        }
    }

    /**
     * The navigation bar's height in pixels, 0 when the activity's window has none.
     */
    public static int getNavigationBarHeight(Context context) {
        if (!(context instanceof Activity) || !hasNavigationBar((Activity) context)) {
            return 0;
        }
        // The height comes from the framework's navigation_bar_height dimension; an id of 0 means
        // the resource was not found, giving 0.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Closes the soft keyboard over the window; the app's own keypads take the input.
     */
    public static void hideSoftInput(Window window) {
        InputMethodManager imm = (InputMethodManager) window.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
    }

    /**
     * A black status bar with light icons, as on the app's dark screens.
     */
    public static void setStatusBarStyle(Window window) {
        window.setStatusBarColor(Color.BLACK);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Lets the content reach under a transparent status bar; the screen pads itself below the bars.
     */
    public static void adjustWindow(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
        // Replaces every system UI flag rather than adding to them, so calling this after
        // applyNavigationBar clears the light-navigation-bar bit it set.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Cached for the process; the theme of the first context passed in decides the value for every
     * later caller.
     */
    private static Integer actionBarHeight;

    public static int getActionBarHeight(Context context) {
        if (actionBarHeight == null) {
            TypedValue tv = new TypedValue();
            // actionBarSize is resolved from the theme and converted to pixels with the current
            // display metrics.
            if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            }
            // When the theme does not define the attribute, the fixed value 132 is cached instead.
            if (actionBarHeight == null) {
                actionBarHeight = 132;
            }
        }
        return actionBarHeight;
    }
}
