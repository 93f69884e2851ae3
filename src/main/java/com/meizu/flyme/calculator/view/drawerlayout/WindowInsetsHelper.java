/*
 * Hands window insets from a host view on to its children, trimmed to the side a drawer sits on,
 * and reads the theme's status bar background. enableChildInsets is the entry point. It installs
 * ChildInsetsListener and requests a layout that reaches under the system bars. The view must
 * implement ChildInsetsHost, or nothing is installed. From then on, each insets pass reaches the
 * host through setChildInsets. The host can then use the two apply methods to turn those insets
 * into margins or dispatch them to one child.
 */
package com.meizu.flyme.calculator.view.drawerlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

class WindowInsetsHelper {

    private static final int[] THEME_ATTRS = new int[]{
            android.R.attr.colorPrimaryDark
    };

    /**
     * Casts its view to ChildInsetsHost, so it must only be attached to a host; enableChildInsets
     * enforces that with its instanceof check.
     */
    static class ChildInsetsListener implements View.OnApplyWindowInsetsListener {
        @Override
        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
            final ChildInsetsHost host = (ChildInsetsHost) v;
            // The flag is true as soon as the top inset is above 0; for example, a top inset of 0
            // gives false.
            host.setChildInsets(insets, insets.getSystemWindowInsetTop() > 0);
            // Returning the insets consumed stops the framework handing the system window insets
            // on to children by itself; the host does that through setChildInsets.
            return insets.consumeSystemWindowInsets();
        }
    }

    /**
     * Apply the given window insets, trimmed to the drawer's side, to the
     * margins of the given MarginLayoutParams.
     */
    public static void applyInsetsAsMarginsForOuterChild(ViewGroup.MarginLayoutParams lp,
            Object insets, int drawerGravity) {
        // Only an exact match with LEFT or RIGHT trims a side; any other gravity value keeps all
        // four insets. Example for LEFT: left 0, top 24, right 48, bottom 0 gives margins 0, 24,
        // 0, 0.
        WindowInsets wi = (WindowInsets) insets;

        // Drop the inset on the side opposite the drawer.
        if (drawerGravity == Gravity.LEFT) {
            wi = wi.replaceSystemWindowInsets(wi.getSystemWindowInsetLeft(),
                    wi.getSystemWindowInsetTop(), 0,
                    wi.getSystemWindowInsetBottom());
        } else if (drawerGravity == Gravity.RIGHT) {
            wi = wi.replaceSystemWindowInsets(0, wi.getSystemWindowInsetTop(),
                    wi.getSystemWindowInsetRight(), wi.getSystemWindowInsetBottom());
        }
        lp.leftMargin = wi.getSystemWindowInsetLeft();
        lp.topMargin = wi.getSystemWindowInsetTop();
        lp.rightMargin = wi.getSystemWindowInsetRight();
        lp.bottomMargin = wi.getSystemWindowInsetBottom();
    }

    /**
     * Dispatch the given window insets, trimmed to the drawer's side, to a child view.
     */
    public static void applyInsetsWithGravityForInnerChild(View drawerView, Object insets,
            int drawerGravity) {
        WindowInsets wi = (WindowInsets) insets;

        // Drop the inset on the side opposite the drawer.
        if (drawerGravity == Gravity.LEFT) {
            wi = wi.replaceSystemWindowInsets(wi.getSystemWindowInsetLeft(),
                    wi.getSystemWindowInsetTop(), 0, wi.getSystemWindowInsetBottom());
        } else if (drawerGravity == Gravity.RIGHT) {
            wi = wi.replaceSystemWindowInsets(0, wi.getSystemWindowInsetTop(),
                    wi.getSystemWindowInsetRight(), wi.getSystemWindowInsetBottom());
        }
        // Same trimming as the margin variant, but the child receives the insets through dispatch
        // and lays them out itself.
        drawerView.dispatchApplyWindowInsets(wi);
    }

    public static int getTopInset(Object insets) {
        // A null insets object, as before any insets pass, counts as a top inset of 0.
        return insets != null ? ((WindowInsets) insets).getSystemWindowInsetTop() : 0;
    }

    public static void enableChildInsets(View view) {
        if (view instanceof ChildInsetsHost) {
            view.setOnApplyWindowInsetsListener(new ChildInsetsListener());
            // Stable, fullscreen layout lets content extend under the status bar, so the host
            // receives a real top inset to hand on.
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public static Drawable getStatusBarBackground(Context context) {
        // THEME_ATTRS holds a single attribute, so index 0 is colorPrimaryDark; the result is null
        // when the theme does not define it.
        final TypedArray a = context.obtainStyledAttributes(THEME_ATTRS);
        try {
            return a.getDrawable(0);
        } finally {
            // Recycling in finally returns the TypedArray even if reading the drawable throws.
            a.recycle();
        }
    }
}
