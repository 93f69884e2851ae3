/*
 * Stand-in for the vendor support library's drop-down under the action bar. It shows and hides the
 * collapse view the screen hands over (a view of the screen's own layout) and reports both to the
 * bar's DropDownCallback.
 */
package flyme.support.v7.widget;

import android.view.View;

import flyme.support.v7.app.ActionBar;

public class ActionBarDropDownView {
    private final MzActionBarTabContainer tabContainer;
    private View contentView;
    private ActionBar.DropDownCallback callback;
    private boolean showing;

    ActionBarDropDownView(MzActionBarTabContainer tabContainer) {
        this.tabContainer = tabContainer;
    }

    public void setCallback(ActionBar.DropDownCallback callback) {
        this.callback = callback;
    }

    public void setContentView(View view) {
        contentView = view;
        if (contentView != null) {
            contentView.setVisibility(showing ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (showing || contentView == null) {
            return;
        }
        showing = true;
        if (callback != null) {
            callback.onDropDownShow();
        }
        contentView.setVisibility(View.VISIBLE);
        tabContainer.showCollapseTitle(true);
        if (callback != null) {
            callback.onDropDownShown();
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (callback != null) {
            callback.onDropDownDismiss();
        }
        contentView.setVisibility(View.GONE);
        tabContainer.showCollapseTitle(false);
        if (callback != null) {
            callback.onDropDownDismissed();
        }
    }
}
