/*
 * Stand-in for the vendor support library's DecorToolbar: what DecorActionBar asks of the bar it
 * decorates. Toolbar implements it.
 */
package flyme.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewPropertyAnimatorCompat;

public interface DecorToolbar {
    Context getContext();

    ViewGroup getViewGroup();

    int getDisplayOptions();

    void setDisplayOptions(int options);

    void setTitle(CharSequence title);

    void setTitleTextColor(int color);

    void setWindowTitle(CharSequence title);

    void setNavigationIcon(int resId);

    void setCustomView(View view);

    void setDecorOption(int option);

    void setCollapsible(boolean collapsible);

    int getNavigationMode();

    void setNavigationMode(int mode);

    int getDropdownSelectedPosition();

    void setDropdownSelectedPosition(int position);

    void setEmbeddedTabView(ScrollingTabContainerView tabView);

    void setTabsCollapsible(boolean collapsible);

    MzActionBarTabContainer getTabContainer();

    boolean hasExpandedActionView();

    void collapseActionView();

    ViewPropertyAnimatorCompat setupAnimatorToVisibility(int visibility, long duration);
}
