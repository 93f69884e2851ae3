/*
 * Stand-in for the vendor support library's Toolbar: a row with the home-as-up button, the title,
 * a custom view and the activity's menu items, above the tab row (MzActionBarTabContainer).
 */
package flyme.support.v7.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public class Toolbar extends LinearLayout implements DecorToolbar {
    private static final int HOME_AS_UP = 4;
    private static final int SHOW_TITLE = 8;
    private static final int SHOW_CUSTOM = 16;

    private final LinearLayout barRow;
    private final ImageButton navigationButton;
    private final TextView titleView;
    private final FrameLayout customFrame;
    private final LinearLayout menuRow;
    private final MzActionBarTabContainer tabContainer;
    private int displayOptions;
    private int navigationMode;
    private int dropdownPosition;

    public Toolbar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        barRow = new LinearLayout(context);
        barRow.setGravity(Gravity.CENTER_VERTICAL);
        addView(barRow, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        navigationButton = new ImageButton(context);
        navigationButton.setBackground(null);
        navigationButton.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        navigationButton.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onOptionsItemSelected(
                        new ActionMenuItem(getContext(), 0, android.R.id.home, 0, 0, null));
            }
        });
        barRow.addView(navigationButton, new LayoutParams(height, height));
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        barRow.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        customFrame = new FrameLayout(context);
        barRow.addView(customFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        menuRow = new LinearLayout(context);
        barRow.addView(menuRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        tabContainer = new MzActionBarTabContainer(context);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        setDisplayOptions(SHOW_TITLE);
        setNavigationMode(0);
    }

    public DecorToolbar getWrapper() {
        return this;
    }

    /** Shows the visible items of the activity's options menu; a tap selects the item. */
    public void setMenu(Menu menu) {
        menuRow.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            View view;
            if (item.getIcon() != null) {
                ImageButton button = new ImageButton(getContext());
                button.setImageDrawable(item.getIcon());
                button.setBackground(null);
                button.setContentDescription(item.getTitle());
                view = button;
            } else {
                TextView text = new TextView(getContext());
                text.setText(item.getTitle());
                text.setGravity(Gravity.CENTER);
                view = text;
            }
            view.setOnClickListener(v -> ((Activity) getContext()).onOptionsItemSelected(item));
            menuRow.addView(view, new LayoutParams(barRow.getLayoutParams().height, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public ViewGroup getViewGroup() {
        return this;
    }

    @Override
    public int getDisplayOptions() {
        return displayOptions;
    }

    @Override
    public void setDisplayOptions(int options) {
        displayOptions = options;
        navigationButton.setVisibility((options & HOME_AS_UP) != 0 ? VISIBLE : GONE);
        titleView.setVisibility((options & SHOW_TITLE) != 0 ? VISIBLE : GONE);
        customFrame.setVisibility((options & SHOW_CUSTOM) != 0 ? VISIBLE : GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    @Override
    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    public void setWindowTitle(CharSequence title) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setTitle(title);
        }
    }

    @Override
    public void setNavigationIcon(int resId) {
        navigationButton.setImageResource(resId);
    }

    @Override
    public void setCustomView(View view) {
        customFrame.removeAllViews();
        if (view != null) {
            customFrame.addView(view);
        }
    }

    @Override
    public void setDecorOption(int option) {
    }

    @Override
    public void setCollapsible(boolean collapsible) {
    }

    @Override
    public int getNavigationMode() {
        return navigationMode;
    }

    @Override
    public void setNavigationMode(int mode) {
        navigationMode = mode;
        tabContainer.setVisibility(mode == 2 ? VISIBLE : GONE);
    }

    @Override
    public int getDropdownSelectedPosition() {
        return dropdownPosition;
    }

    @Override
    public void setDropdownSelectedPosition(int position) {
        dropdownPosition = position;
    }

    @Override
    public void setEmbeddedTabView(ScrollingTabContainerView tabView) {
        tabContainer.setTabView(tabView);
    }

    @Override
    public void setTabsCollapsible(boolean collapsible) {
        tabContainer.setCollapsible(collapsible);
    }

    @Override
    public MzActionBarTabContainer getTabContainer() {
        return tabContainer;
    }

    @Override
    public boolean hasExpandedActionView() {
        // This stub never expands an action view, so this is always false and collapseActionView
        // does nothing. The library's toolbar returns true while a collapsible action view is
        // expanded.
        return false;
    }

    @Override
    public void collapseActionView() {
    }

    @Override
    public ViewPropertyAnimatorCompat setupAnimatorToVisibility(final int visibility, long duration) {
        // This stub only fades the bar row's alpha and never sets the view's visibility. The
        // library's toolbar wrapper also animates the whole toolbar and sets its visibility when
        // the animation starts and ends.
        return ViewCompat.animate(barRow).alpha(visibility == VISIBLE ? 1f : 0f).setDuration(duration);
    }
}
