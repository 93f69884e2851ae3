/*
 * Stand-in for the vendor support library's action bar API (flyme.support.v7.app.ActionBar): the
 * members DecorActionBar implements and the app calls, with the tab, listener and drop-down types.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import flyme.support.v7.view.ActionMode;
import flyme.support.v7.widget.MzActionBarTabContainer;

public abstract class ActionBar {

    public static final int NAVIGATION_MODE_STANDARD = 0;
    public static final int NAVIGATION_MODE_TABS = 2;

    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(String subtitle);

    public abstract void setSubtitle(int resId);

    public abstract void setWindowTitle(CharSequence title);

    public abstract void setTitleTextColor(int color);

    public abstract int getDisplayOptions();

    public abstract void setDecorOption(int option);

    public abstract void setHomeAsUpIndicator(int resId);

    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);

    public abstract void setDefaultDisplayHomeAsUpEnabled(boolean enable);

    public abstract void setDisplayShowCustomEnabled(boolean showCustom);

    public abstract void setDisplayShowTitleEnabled(boolean showTitle);

    public abstract void setEmbeddedTabsEnabled(boolean embedded);

    public abstract void setCustomView(View view);

    public abstract Context getThemedContext();

    public abstract void setShowHideAnimationEnabled(boolean enabled);

    public abstract boolean collapseActionView();

    public abstract void setNavigationMode(int mode);

    public abstract void setSelectedNavigationItem(int position);

    public abstract Tab newTab();

    public abstract void addTab(Tab tab);

    public abstract void addTab(Tab tab, boolean setSelected);

    public abstract Tab getTabAt(int index);

    public abstract int getTabCount();

    public abstract void clearAllTabs();

    public abstract void setTabScrollPosition(int position, float positionOffset, int positionOffsetPixels);

    public abstract void setTabsGravity(int gravity);

    public abstract void setTabIndicatorDrawable(Drawable drawable);

    public abstract void setAdaptTabWidthNoScroll(boolean adaptNoScroll);

    public abstract MzActionBarTabContainer getTabContainer();

    public abstract void setTabsCollapseEnabled(boolean enabled);

    public abstract void setTabCollapseView(View view);

    public abstract void setTabCollapseTitle(CharSequence title);

    public abstract void setTabCollapseTitleColor(int color);

    public abstract void setTabCollapseClickListener(View.OnClickListener listener);

    public abstract void setTabCollapseButtonDrawable(Drawable drawable);

    public abstract void setDropDownCallback(DropDownCallback callback);

    public abstract void showDropDown();

    public abstract void dismissDropDown();

    public abstract void dispatchMenuVisibilityChanged(boolean visible);

    public abstract ActionMode startActionMode(ActionMode.Callback callback);

    public abstract ActionMode startSplitActionMode(ActionMode.Callback callback);

    public abstract void onConfigurationChanged(Configuration config);

    public abstract void setUiOptions(int options);

    /** One tab of the bar in tab navigation mode. */
    public abstract static class Tab {
        public abstract int getPosition();

        public abstract CharSequence getText();

        public abstract Tab setText(CharSequence text);

        public abstract Tab setText(int resId);

        public abstract Drawable getIcon();

        public abstract Tab setIcon(int resId);

        public abstract ColorStateList getIconTint();

        public abstract int getIconLevel();

        public abstract void setIconLevel(int level);

        public abstract View getCustomView();

        public abstract CharSequence getContentDescription();

        public abstract Tab setTabListener(TabListener listener);

        public abstract void setContentInsets(int start, int end);

        public abstract int getContentInsetStart();

        public abstract int getContentInsetEnd();

        public abstract boolean isEnabled();

        public abstract void select();

        public abstract void select(boolean animate);
    }

    /** Tab selection events with the support fragment transaction of the switch. */
    public interface TabListener {
        void onTabSelected(Tab tab, FragmentTransaction ft);

        void onTabUnselected(Tab tab, FragmentTransaction ft);

        void onTabReselected(Tab tab, FragmentTransaction ft);
    }

    /** Tab selection events with the framework fragment transaction. */
    public interface FrameworkTabListener {
        void onTabSelected(Tab tab, android.app.FragmentTransaction ft);

        void onTabUnselected(Tab tab, android.app.FragmentTransaction ft);

        void onTabReselected(Tab tab, android.app.FragmentTransaction ft);
    }

    /** The drop-down that the tab collapse button opens under the bar. */
    public interface DropDownCallback {
        void onDropDownShow();

        void onDropDownDismiss();

        void onDropDownShown();

        void onDropDownDismissed();
    }

    public interface OnMenuVisibilityListener {
        void onMenuVisibilityChanged(boolean isVisible);
    }
}
