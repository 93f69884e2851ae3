/*
 * Stand-in for the vendor support library's decor root: the app bar above the window content. It
 * owns the bar's drop-down.
 */
package flyme.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionBarCoordinatorLayout extends LinearLayout {
    private final Toolbar toolbar;
    private ActionBarDropDownView dropDownView;

    public ActionBarCoordinatorLayout(Context context, Toolbar toolbar) {
        super(context);
        setOrientation(VERTICAL);
        this.toolbar = toolbar;
    }

    public void setupActionBarDropDownView() {
        if (dropDownView == null) {
            dropDownView = new ActionBarDropDownView(toolbar.getTabContainer());
        }
    }

    public ActionBarDropDownView getActionBarDropDownView() {
        return dropDownView;
    }

    public void setShowingForActionMode(boolean showing) {
    }

    public void setUiOptions(int options) {
    }
}
