/*
 * Stand-in for the vendor support library's action-mode bar: it keeps the mode's title, subtitle
 * and custom view and shows itself while a mode is active.
 */
package flyme.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import flyme.support.v7.view.ActionMode;

public class ActionBarContextView extends FrameLayout {
    private CharSequence title;
    private CharSequence subtitle;
    private boolean titleOptional;

    public ActionBarContextView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
    }

    public boolean isTitleOptional() {
        return titleOptional;
    }

    public void setCustomView(View view) {
        removeAllViews();
        if (view != null) {
            addView(view);
        }
    }

    /**
     * This stub only makes the bar visible. The library's context view also builds the mode's
     * close button and menu items from the mode here.
     */
    public void initForMode(ActionMode mode) {
        setVisibility(VISIBLE);
    }

    public void initForSplitMode(ActionMode mode) {
        setVisibility(VISIBLE);
    }

    public void setSplitView(ActionBarContainer splitView) {
    }

    public void animateToMode(boolean show, ActionMode mode) {
        setVisibility(show ? VISIBLE : GONE);
    }

    public void showOverflowMenu() {
    }

    public void closeMode() {
        setVisibility(GONE);
    }

    public void killMode() {
        removeAllViews();
        setVisibility(GONE);
    }
}
