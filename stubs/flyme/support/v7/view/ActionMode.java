/*
 * Stand-in for the vendor support library's ActionMode: the members DecorActionBar's action mode
 * implements, its callbacks and the close callback.
 */
package flyme.support.v7.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionMode {
    private CloseCallback closeCallback;
    private boolean titleOptionalHint;

    public interface Callback {
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }

    public interface CloseCallback {
        boolean canClose();
    }

    public void setCloseCallback(CloseCallback callback) {
        closeCallback = callback;
    }

    /**
     * The hint is stored, but nothing in this stub reads it back, unlike the library's ActionMode,
     * which returns it from getTitleOptionalHint.
     */
    public void setTitleOptionalHint(boolean titleOptional) {
        titleOptionalHint = titleOptional;
    }

    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitle(int resId);

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View view);

    public abstract View getCustomView();

    public abstract Menu getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract void invalidate();

    public abstract void finish();
}
