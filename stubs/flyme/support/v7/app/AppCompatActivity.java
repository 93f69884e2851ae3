/*
 * Stand-in for the vendor support library's AppCompatActivity: a FragmentActivity whose window
 * content sits under the decor views DecorActionBar looks up (the app bar with the toolbar and its
 * tab row, the action-mode bar); getSupportActionBar() returns the one DecorActionBar. The
 * toolbar shows the options menu.
 */
package flyme.support.v7.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentActivity;

import flyme.support.appcompat.R;
import flyme.support.v7.widget.ActionBarContextView;
import flyme.support.v7.widget.ActionBarCoordinatorLayout;
import flyme.support.v7.widget.MzAppBarLayout;
import flyme.support.v7.widget.MzCollapsingToolbarLayout;
import flyme.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {
    private Toolbar toolbar;
    private FrameLayout contentParent;
    private DecorActionBar actionBar;

    private void ensureDecor() {
        if (contentParent != null) {
            return;
        }
        toolbar = new Toolbar(this);
        toolbar.setId(R.id.action_bar);
        ActionBarCoordinatorLayout decor = new ActionBarCoordinatorLayout(this, toolbar);
        decor.setId(R.id.decor_content_parent);
        MzAppBarLayout appBar = new MzAppBarLayout(this);
        appBar.setId(R.id.app_bar_layout);
        MzCollapsingToolbarLayout collapsing = new MzCollapsingToolbarLayout(this);
        collapsing.setId(R.id.action_bar_container);
        collapsing.addView(toolbar);
        appBar.addView(collapsing);
        ActionBarContextView contextView = new ActionBarContextView(this);
        contextView.setId(R.id.action_context_bar);
        appBar.addView(contextView);
        decor.addView(appBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentParent = new FrameLayout(this);
        decor.addView(contentParent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(decor);
        invalidateOptionsMenu();
    }

    /**
     * Always returns a bar, building the decor on first use, while androidx's AppCompatActivity
     * gives null when the theme has no action bar.
     */
    public ActionBar getSupportActionBar() {
        ensureDecor();
        if (actionBar == null) {
            actionBar = new DecorActionBar(this);
        }
        return actionBar;
    }

    @Override
    public void setContentView(int layoutResID) {
        ensureDecor();
        contentParent.removeAllViews();
        getLayoutInflater().inflate(layoutResID, contentParent);
    }

    @Override
    public void setContentView(View view) {
        ensureDecor();
        contentParent.removeAllViews();
        contentParent.addView(view);
    }

    @Override
    public void invalidateOptionsMenu() {
        super.invalidateOptionsMenu();
        if (toolbar != null) {
            MenuBuilder menu = new MenuBuilder(this);
            if (onCreateOptionsMenu(menu) && onPrepareOptionsMenu(menu)) {
                toolbar.setMenu(menu);
            }
        }
    }
}
