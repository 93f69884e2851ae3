/*
 * Stand-in for the vendor support library's tab strip: one view per tab with its text or icon,
 * the selected one marked (selected state and the indicator drawable under it); a tap selects it.
 */
package flyme.support.v7.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import flyme.support.v7.app.ActionBar;

import java.util.ArrayList;

public class ScrollingTabContainerView extends HorizontalScrollView {
    /** Tab labels on the dark bar: white when selected, grey otherwise. */
    private static final ColorStateList TAB_TEXT_COLORS = new ColorStateList(
            new int[][]{{android.R.attr.state_selected}, {}}, new int[]{Color.WHITE, 0x80FFFFFF});
    private final LinearLayout tabLayout;
    private final ArrayList<ActionBar.Tab> tabs = new ArrayList<>();
    private Drawable indicator;
    private int selected = -1;

    public ScrollingTabContainerView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setGravity(Gravity.CENTER);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addTab(final ActionBar.Tab tab, boolean setSelected) {
        TextView tabView = new TextView(getContext());
        tabView.setGravity(Gravity.CENTER);
        tabView.setTextColor(TAB_TEXT_COLORS);
        tabView.setOnClickListener(v -> tab.select());
        tabs.add(tab);
        tabLayout.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        bind(tabView, tab);
        if (setSelected) {
            setTabSelected(tabLayout.getChildCount() - 1, false);
        }
    }

    private void bind(TextView tabView, ActionBar.Tab tab) {
        CharSequence text = tab.getText();
        tabView.setText(tab.getIcon() != null && text != null && text.toString().trim().isEmpty() ? null : text);
        tabView.setCompoundDrawablesWithIntrinsicBounds(null, tab.getIcon(), null, null);
        tabView.setContentDescription(text);
    }

    public void updateTab(int position) {
        // a tab still being added has no view yet
        if (position < tabs.size()) {
            bind((TextView) tabLayout.getChildAt(position), tabs.get(position));
        }
    }

    public void removeAllTabs() {
        tabLayout.removeAllViews();
        tabs.clear();
        selected = -1;
    }

    public void setTabSelected(int position, boolean animate) {
        selected = position;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tabView = (TextView) tabLayout.getChildAt(i);
            tabView.setSelected(i == position);
            tabView.setBackground(i == position && indicator != null ? indicator.getConstantState().newDrawable() : null);
        }
    }

    /**
     * This stub only marks the tab as selected. The library's animateToTab also smooth-scrolls the
     * strip so that the tab comes into view; nothing scrolls here.
     */
    public void animateToTab(int position) {
        setTabSelected(position, true);
    }

    /**
     * The positionOffset and updateIndicator arguments are ignored, and the strip jumps to the
     * tab's left edge. In the library, the offset places the indicator part way between two tabs
     * while paging.
     */
    public void setScrollPosition(int position, float positionOffset, boolean updateIndicator) {
        View child = tabLayout.getChildAt(position);
        if (child != null) {
            scrollTo(child.getLeft(), 0);
        }
    }

    public void setIndicatorDrawable(Drawable drawable) {
        indicator = drawable;
        setTabSelected(selected, false);
    }

    public void setTabsGravity(int gravity) {
        tabLayout.setGravity(gravity);
    }

    public void setAdaptTabWidthNoScroll(boolean adaptNoScroll) {
        setFillViewport(adaptNoScroll);
    }
}
