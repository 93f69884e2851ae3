/*
 * Stand-in for the vendor support library's tab row: the tabs, and at the end the collapse button
 * that opens the bar's drop-down; while the drop-down is shown the row shows its title instead.
 */
package flyme.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MzActionBarTabContainer extends LinearLayout {
    private final FrameLayout tabFrame;
    private final TextView collapseTitle;
    private final TabCollapseButton collapseButton;
    private boolean collapsible;
    private TabCollapseButton.OnCollapseClickListener collapseListener;

    public MzActionBarTabContainer(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        tabFrame = new FrameLayout(context);
        addView(tabFrame, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        collapseTitle = new TextView(context);
        collapseTitle.setGravity(Gravity.CENTER_VERTICAL);
        collapseTitle.setVisibility(GONE);
        addView(collapseTitle, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        collapseButton = new TabCollapseButton(context);
        collapseButton.setVisibility(GONE);
        collapseButton.setOnClickListener(v -> {
            if (collapseListener != null) {
                collapseListener.onCollapseClick(collapseButton);
            }
            ActionBarDropDownView dropDown = findDropDown();
            if (dropDown != null) {
                if (dropDown.isShowing()) {
                    dropDown.dismiss();
                } else {
                    dropDown.show();
                }
            }
        });
        addView(collapseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private ActionBarDropDownView findDropDown() {
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof ActionBarCoordinatorLayout) {
                return ((ActionBarCoordinatorLayout) p).getActionBarDropDownView();
            }
        }
        return null;
    }

    void setTabView(View tabView) {
        tabFrame.removeAllViews();
        if (tabView != null) {
            tabFrame.addView(tabView);
        }
    }

    void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
        updateCollapseButton();
    }

    /** Shows the drop-down's title in place of the tabs while the drop-down is open. */
    void showCollapseTitle(boolean show) {
        collapseTitle.setVisibility(show ? VISIBLE : GONE);
        tabFrame.setVisibility(show ? GONE : VISIBLE);
    }

    private void updateCollapseButton() {
        collapseButton.setVisibility(collapsible && collapseListener != null ? VISIBLE : GONE);
    }

    public void setCollapseButtonClickListener(TabCollapseButton.OnCollapseClickListener listener) {
        collapseListener = listener;
        updateCollapseButton();
    }

    public void setCollapseButtonDrawable(Drawable drawable) {
        collapseButton.setImageDrawable(drawable);
    }

    public void setCollapseTitle(CharSequence title) {
        collapseTitle.setText(title);
    }

    public void setCollapseTitleColor(int color) {
        collapseTitle.setTextColor(color);
    }

    public TabCollapseButton getCollapseButton() {
        return collapseButton;
    }
}
