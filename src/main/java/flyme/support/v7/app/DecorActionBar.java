/*
 * Implements the ActionBar API on top of views found in the activity's window decor: a coordinator
 * layout, an app bar layout holding a collapsing toolbar that wraps the decor toolbar, a context
 * bar for action modes, and an optional split bar. Most calls are forwarded to the wrapped
 * toolbar, while tab state, the selected tab and show/hide animation state live here. Action modes
 * run on the context bar and drive showForActionMode/hideForActionMode, which feed
 * updateVisibility; updateVisibility then picks animateShow or animateHide. The end listener of
 * the hide path also destroys an action mode whose destruction was deferred. Tabs must be added
 * through addTab so that their positions and the scrolling tab view stay in step.
 */
package flyme.support.v7.app;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.view.ViewPropertyAnimatorCompatSet;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.fragment.app.FragmentActivity;

import com.meizu.common.util.CommonUtils;

import flyme.support.appcompat.R;
import flyme.support.v7.view.ActionBarPolicy;
import flyme.support.v7.view.ActionMode;
import flyme.support.v7.view.SupportMenuInflater;
import flyme.support.v7.view.menu.MenuBuilder;
import flyme.support.v7.widget.ActionBarContainer;
import flyme.support.v7.widget.ActionBarContextView;
import flyme.support.v7.widget.ActionBarCoordinatorLayout;
import flyme.support.v7.widget.ActionBarDropDownView;
import flyme.support.v7.widget.DecorToolbar;
import flyme.support.v7.widget.MzActionBarTabContainer;
import flyme.support.v7.widget.MzAppBarLayout;
import flyme.support.v7.widget.MzCollapsingToolbarLayout;
import flyme.support.v7.widget.ScrollingTabContainerView;
import flyme.support.v7.widget.TabCollapseButton;
import flyme.support.v7.widget.Toolbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DecorActionBar extends ActionBar {

    /**
     * Animated show/hide paths require this; below API 14 the bar jumps straight to its end state.
     */
    private static final boolean HAS_ANIMATION = android.os.Build.VERSION.SDK_INT >= 14;

    private Context context;
    private Context themedContext;

    /**
     * Gates moving headerView together with the app bar; every use also requires headerView to be
     * non-null.
     */
    private boolean contentAnimated = true;

    private ActionBarCoordinatorLayout decorLayout;
    private DecorToolbar decorToolbar;
    private ActionBarContainer splitActionBar;
    private MzCollapsingToolbarLayout collapsingToolbar;
    private MzAppBarLayout appBarLayout;
    private ActionBarDropDownView dropDownView;
    private ActionBarContextView contextView;
    private View headerView;

    private Activity activity;
    private boolean homeAsUpEnabled;

    /**
     * Holds the last visibility chosen by updateVisibility, so repeated requests for the same
     * state start no animation.
     */
    private boolean shown = true;
    private int windowVisibility = 0;
    /**
     * Duration in milliseconds, shared by animateShow and animateHide.
     */
    private int animationDuration = 288;
    /**
     * The running show or hide animation; each new one cancels it first, and both end listeners
     * reset it to null.
     */
    private ViewPropertyAnimatorCompatSet currentAnimation;
    private boolean hideOnContentScroll;
    private boolean menuVisible;
    private boolean displayTitle;
    /**
     * Set by setTabsCollapseEnabled(false). It only affects later calls to
     * setTabCollapseButtonListener and setDropDownCallback, which skip installing listeners while
     * it is true.
     */
    private boolean collapseDisabled = false;
    DropDownCallback callback;
    /**
     * showListener sets this to true and hideListener sets it to false. animateShow and
     * animateHide read it to decide whether the split bar is animated. It is seeded from
     * isShowing.
     */
    private boolean barHidden;
    private boolean overlayMode;
    private boolean overlayShown;
    private boolean actionModeShowing;
    /**
     * The mode whose calls are honoured; DecorActionMode.invalidate and finish return early for
     * any other instance.
     */
    DecorActionMode activeMode;

    /**
     * Bar-wide tab defaults that bindTabOptions copies onto each new tab; -1 is the initial value
     * for the level and for both insets.
     */
    private int tabIconLevel = -1;

    private int tabContentStart = -1;
    private int tabContentEnd = -1;
    private int tabsGravity;
    private boolean tabsGravitySet;
    private boolean tabsEmbedded;
    private DecorTab selectedTab;
    private ArrayList<DecorTab> tabs = new ArrayList<>();
    private ScrollingTabContainerView tabScrollView;
    /**
     * Tab index remembered while outside tab mode, or on leaving it, and reapplied when
     * setNavigationMode switches back to tabs; -1 means nothing is pending.
     */
    private int selectedTabPosition = -1;

    /**
     * An action mode finished while the bar was about to be hidden; its onDestroyActionMode is
     * delayed until clearActionMode runs at the end of the hide.
     */
    ActionMode pendingActionMode;
    ActionMode.Callback pendingCallback;

    private ArrayList<OnMenuVisibilityListener> tabListeners = new ArrayList<>();

    /**
     * Needs an activity whose window decor already holds the expected views; initFromDecor throws
     * IllegalStateException when the toolbar, context bar or collapsing layout cannot be obtained.
     */
    public DecorActionBar(Activity activity) {
        // listeners created here are never used
        new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                if (splitActionBar != null) {
                    splitActionBar.setVisibility(View.GONE);
                }
                barHidden = false;
                currentAnimation = null;
            }
        };
        new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                if (splitActionBar != null) {
                    ViewCompat.setTranslationY(splitActionBar, 0);
                    barHidden = true;
                }
                currentAnimation = null;
            }
        };
        // The activity is kept because tab selection later opens fragment transactions through it.
        this.activity = activity;
        initFromDecor(activity.getWindow().getDecorView());
    }

    /**
     * Installs or removes tabScrollView as the toolbar's embedded tab view. The tab view is shown
     * only in tab mode (navigation mode 2), and tabs may collapse only when they are not embedded
     * and tab mode is on. Example: embedded=false in mode 2 gives setTabsCollapsible(true);
     * embedded=true gives false.
     */
    private void updateEmbeddedTabs(boolean embedded) {
        tabsEmbedded = embedded;
        if (!tabsEmbedded) {
            decorToolbar.setEmbeddedTabView(null);
        } else {
            decorToolbar.setEmbeddedTabView(tabScrollView);
        }

        final int navigationMode = getNavigationMode();
        final boolean isInTabMode = navigationMode == 2;
        if (tabScrollView != null) {
            if (isInTabMode) {
                tabScrollView.setVisibility(View.VISIBLE);
                if (decorLayout != null) {
                    // Insets are requested again so the layout is recomputed with the tab row now
                    // visible.
                    ViewCompat.requestApplyInsets(decorLayout);
                }
            } else {
                tabScrollView.setVisibility(View.GONE);
            }
        }
        decorToolbar.setTabsCollapsible(!tabsEmbedded && isInTabMode);
    }

    /**
     * Deselects first, so the current tab's listener gets onTabUnselected while the tab is still
     * listed. Then it clears both the list and the view and drops any pending selection.
     */
    private void removeAllTabs() {
        if (selectedTab != null) {
            selectTab(null);
        }
        tabs.clear();
        if (tabScrollView != null) {
            tabScrollView.removeAllTabs();
        }
        selectedTabPosition = -1;
    }

    /**
     * Lazily creates the drop-down view through the decor layout on first use. Every drop-down
     * entry point calls this before touching dropDownView.
     */
    private void ensureDropDownView() {
        if (dropDownView == null) {
            decorLayout.setupActionBarDropDownView();
            dropDownView = decorLayout.getActionBarDropDownView();
        }
    }

    /**
     * Creates the scrolling tab view once, installs it as the toolbar's embedded tab view, and
     * shows it only in tab mode. A gravity set earlier with setTabsGravity is applied here,
     * because that call only records the value when no view exists yet.
     */
    private void ensureTabScrollView() {
        if (tabScrollView != null) {
            return;
        }
        final ScrollingTabContainerView tabScroll = new ScrollingTabContainerView(context);
        tabScroll.setId(R.id.mz_action_bar_tab_scroll_view);
        tabScroll.setVisibility(View.VISIBLE);
        decorToolbar.setEmbeddedTabView(tabScroll);
        tabScrollView = tabScroll;
        tabScrollView.setVisibility(View.VISIBLE);
        if (getNavigationMode() == 2) {
            tabScrollView.setVisibility(View.VISIBLE);
        } else {
            tabScrollView.setVisibility(View.GONE);
        }
        if (tabsGravitySet) {
            tabScrollView.setTabsGravity(tabsGravity);
        }
    }

    /**
     * Runs when a hide animation ends, or synchronously when animateHide does not animate. It
     * undoes the header and collapsing-toolbar offsets, hides the split bar and the app bar, and
     * ends transitioning. It also clears the running animation and calls clearActionMode, so an
     * action mode deferred by finish is destroyed only at this point.
     */
    final ViewPropertyAnimatorListener hideListener = new ViewPropertyAnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(View view) {
            if (contentAnimated && headerView != null) {
                ViewCompat.setTranslationY(headerView, 0);
                ViewCompat.setTranslationY(collapsingToolbar, 0);
            }

            if (splitActionBar != null) {
                splitActionBar.setVisibility(View.GONE);
            }

            appBarLayout.setVisibility(View.GONE);
            appBarLayout.setTransitioning(false);
            currentAnimation = null;
            barHidden = false;
            clearActionMode();
            if (decorLayout != null) {
                ViewCompat.requestApplyInsets(decorLayout);
            }
        }
    };

    /**
     * Runs at the end of a show, or directly when animateShow does not animate. Translations are
     * zeroed so a skipped or cut-short animation still leaves the bars in place, and requestLayout
     * lays the app bar out in its final position.
     */
    final ViewPropertyAnimatorListener showListener = new ViewPropertyAnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(View view) {
            currentAnimation = null;
            barHidden = true;
            ViewCompat.setTranslationY(appBarLayout, 0);
            if (splitActionBar != null) {
                ViewCompat.setTranslationY(splitActionBar, 0);
            }
            appBarLayout.requestLayout();
        }
    };

    /**
     * Invalidates the collapsing toolbar's parent on each animation frame so it redraws while the
     * app bar moves; this assumes collapsingToolbar is attached to a parent.
     */
    final ViewPropertyAnimatorUpdateListener updateListener = new ViewPropertyAnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(View view) {
            View parent = (View) collapsingToolbar.getParent();
            parent.invalidate();
        }
    };

    /**
     * Both this method and showForActionMode do nothing when the state already matches, guarded by
     * actionModeShowing. Otherwise they tell the decor layout about the change and re-evaluate
     * visibility non-immediately.
     */
    private void hideForActionMode() {
        if (!actionModeShowing) {
            return;
        }

        actionModeShowing = false;
        if (decorLayout != null) {
            decorLayout.setShowingForActionMode(false);
        }
        updateVisibility(false);
    }

    private void showForActionMode() {
        if (actionModeShowing) {
            return;
        }

        actionModeShowing = true;
        if (decorLayout != null) {
            decorLayout.setShowingForActionMode(true);
        }
        updateVisibility(false);
    }

    /**
     * Picks the target state from shouldAnimate and animates only on a change. Example: with no
     * action mode and overlayMode and overlayShown both false, the bar should be shown, so if
     * shown was false it becomes true and animateShow runs. With overlayMode true it should hide
     * instead.
     */
    private void updateVisibility(boolean immediate) {
        if (shouldAnimate(overlayMode, overlayShown, actionModeShowing)) {
            if (!shown) {
                shown = true;
                animateShow(immediate);
            }
        } else if (shown) {
            shown = false;
            animateHide(immediate);
        }
    }

    /**
     * The bar starts at offset above its place and slides to 0. Example: height 144 with immediate
     * and a window y of 72 gives offset -144 - 72 = -216, so the bar starts entirely above the
     * window top; without immediate it starts at -144.
     */
    public void animateShow(boolean immediate) {
        if (currentAnimation != null) {
            currentAnimation.cancel();
        }
        appBarLayout.setVisibility(View.VISIBLE);
        // Animates only while windowVisibility is 0 and animations are available, and then only if
        // hide-on-scroll is enabled or an immediate show was requested; otherwise the else branch
        // jumps to the final state.
        if (windowVisibility == 0 && HAS_ANIMATION &&
                (hideOnContentScroll || immediate)) {
            // Reset before the location is read, so a leftover translation does not skew the
            // window position used below.
            ViewCompat.setTranslationY(appBarLayout, 0);
            float offset = -appBarLayout.getHeight();
            if (immediate) {
                int[] loc = {0, 0};
                appBarLayout.getLocationInWindow(loc);
                offset -= loc[1];
            }
            ViewCompat.setTranslationY(appBarLayout, offset);

            ViewPropertyAnimatorCompatSet anim = new ViewPropertyAnimatorCompatSet();
            ViewPropertyAnimatorCompat barAnim = ViewCompat.animate(appBarLayout);
            barAnim.translationY(0f);
            barAnim.setUpdateListener(updateListener);
            anim.play(barAnim);

            if (contentAnimated && headerView != null) {
                ViewCompat.setTranslationY(headerView, offset);
                ViewPropertyAnimatorCompat headerAnim = ViewCompat.animate(headerView);
                headerAnim.translationY(0f);
                anim.play(headerAnim);
            }

            // The split bar slides up from below by its measured height, but only when barHidden
            // is false.
            if (splitActionBar != null && !barHidden) {
                splitActionBar.setVisibility(View.VISIBLE);
                ViewCompat.setTranslationY(splitActionBar, splitActionBar.getMeasuredHeight());
                ViewPropertyAnimatorCompat splitAnim = ViewCompat.animate(splitActionBar);
                splitAnim.translationY(0f);
                anim.play(splitAnim);
            }

            // Cubic-bezier easing with control points (0.20, 0.50) and (0.05, 1); the hide path
            // uses a different curve.
            anim.setInterpolator(PathInterpolatorCompat.create(0.20f, 0.50f, 0.05f, 1f));
            anim.setDuration(animationDuration);

            anim.setListener(showListener);
            currentAnimation = anim;

            anim.start();
        } else {
            ViewCompat.setAlpha(appBarLayout, 1f);
            ViewCompat.setTranslationY(appBarLayout, 0f);
            if (contentAnimated && headerView != null) {
                ViewCompat.setTranslationY(headerView, 0f);
            }

            if (splitActionBar != null) {
                ViewCompat.setAlpha(splitActionBar, 1f);
                ViewCompat.setTranslationY(splitActionBar, 0f);
                splitActionBar.setVisibility(View.VISIBLE);
            }

            // Passing null is harmless because the listener never reads its view argument.
            showListener.onAnimationEnd(null);
        }

        // Insets are refreshed on both paths because the app bar has just been made visible.
        if (decorLayout != null) {
            ViewCompat.requestApplyInsets(decorLayout);
        }
    }

    public void setCollapsible(boolean collapsible) {
        decorToolbar.setCollapsible(collapsible);
    }

    /**
     * Returns the laid-out height, which is 0 before the first layout pass.
     */
    public int getCollapsingHeight() {
        return collapsingToolbar.getHeight();
    }

    public int getStubHeight() {
        throw new UnsupportedOperationException("don't support this feature");
    }

    public int getNavigationMode() {
        return decorToolbar.getNavigationMode();
    }

    /**
     * In list mode (1) returns the toolbar's drop-down position. In tab mode (2) returns the
     * selected tab's position, or -1 when no tab is selected. Any other mode gives -1.
     */
    public int getSelectedNavigationIndex() {
        switch (decorToolbar.getNavigationMode()) {
            case 1:
                return decorToolbar.getDropdownSelectedPosition();
            case 2:
                return selectedTab != null ? selectedTab.getPosition() : -1;
        }
        return -1;
    }

    /**
     * Returns true only when shown is set and the collapsing toolbar's height is 0; a non-zero
     * height goes through getStubHeight.
     */
    public boolean isShowing() {
        final int height = getCollapsingHeight();
        boolean show = false;
        if (shown) {
            if (height == 0) {
                show = true;
            } else {
                // the stub height is not supported, so this always throws
                getStubHeight();
            }
        }
        return show;
    }

    /**
     * Accepts a view that is already a DecorToolbar, or a Toolbar through its wrapper. Anything
     * else, including null, raises IllegalStateException naming the class or "null".
     */
    private DecorToolbar toDecorToolbar(View view) {
        if (view instanceof DecorToolbar) {
            return (DecorToolbar) view;
        } else if (view instanceof Toolbar) {
            return ((Toolbar) view).getWrapper();
        } else {
            throw new IllegalStateException("Can't make a decor toolbar out of " +
                    (view != null ? view.getClass().getSimpleName() : "null"));
        }
    }

    /**
     * Finds the decor views by id and wraps the toolbar in the collapsing layout. It then derives
     * initial state from the toolbar's display options and reads the elevation from the bar style.
     */
    private void initFromDecor(View decor) {
        decorLayout = (ActionBarCoordinatorLayout) decor.findViewById(R.id.decor_content_parent);
        contextView = (ActionBarContextView) decor.findViewById(R.id.action_context_bar);
        collapsingToolbar = (MzCollapsingToolbarLayout) decor.findViewById(R.id.action_bar_container);
        appBarLayout = (MzAppBarLayout) decor.findViewById(R.id.app_bar_layout);
        splitActionBar = (ActionBarContainer) decor.findViewById(R.id.split_action_bar);

        decorToolbar = toDecorToolbar(decor.findViewById(R.id.action_bar));
        // From here on decorToolbar is the collapsing layout's wrapper, so every later call goes
        // through it.
        decorToolbar = collapsingToolbar.wrapDecorToolbar(decorToolbar);

        if (decorToolbar == null || contextView == null || collapsingToolbar == null) {
            throw new IllegalStateException(DecorActionBar.class.getSimpleName() + " can only be used " +
                    "with a compatible window decor layout");
        }

        context = decorToolbar.getContext();
        final int current = decorToolbar.getDisplayOptions();
        // Bit 4 is the home-as-up option that setDisplayHomeAsUpEnabled also writes. Finding it
        // set here stops setDefaultDisplayHomeAsUpEnabled from overriding it.
        final boolean homeAsUp = (current & 4) != 0;
        if (homeAsUp) {
            homeAsUpEnabled = true;
        }

        ActionBarPolicy abs = ActionBarPolicy.get(context);
        // The bar is collapsible when the policy enables the home button by default or home-as-up
        // is already on.
        setCollapsible(abs.enableHomeButtonByDefault() || homeAsUp);

        // The 0x20 bit decides whether tabs are embedded. It may not be combined with the title
        // bit 8, the same rule that setEmbeddedTabsEnabled and setDisplayShowTitleEnabled enforce.
        displayTitle = (current & 0x20) != 0;
        if ((current & 8) != 0 && displayTitle) {
            throw new IllegalStateException("nested scroll actionbar can't display title and tabs in the same time");
        }
        updateEmbeddedTabs(displayTitle);

        final int barStyle;
        // Full-display devices read the bar style from a separate theme attribute.
        if (CommonUtils.hasFullDisplay()) {
            barStyle = R.attr.mzActionBarStyleFullScreen;
        } else {
            barStyle = R.attr.actionBarStyle;
        }

        final TypedArray ta = context.obtainStyledAttributes(null, R.styleable.ActionBar, barStyle, 0);
        final int elevation = ta.getDimensionPixelSize(R.styleable.ActionBar_elevation, 0);

        // An elevation of 0 leaves the views' existing elevation untouched.
        if (elevation != 0) {
            setBarTranslation(elevation);
        }

        // A TypedArray must be recycled once read; this happens after the elevation value has been
        // used.
        ta.recycle();
        // Seeds barHidden from the current visibility; isShowing applies the height condition.
        barHidden = isShowing();
    }

    /**
     * Action mode rendered by the context bar. Title, subtitle and custom view are forwarded to
     * contextView, and the mode's menu reports item selection and mode changes back through
     * MenuBuilder.Callback to the client callback. An instance counts as live only while it is
     * activeMode.
     */
    public class DecorActionMode extends ActionMode implements MenuBuilder.Callback {

        private final Context context;
        private final MenuBuilder menu;
        private ActionMode.Callback callback;
        private WeakReference<View> customViewRef;

        /**
         * Close guard that always allows closing.
         */
        private ActionMode.CloseCallback closeCallbackStub = new ActionMode.CloseCallback() {
            @Override
            public boolean canClose() {
                return true;
            }
        };

        private boolean menuEnabled = true;

        public DecorActionMode(Context context, ActionMode.Callback callback) {
            this.context = context;
            this.callback = callback;

            MenuBuilder menu = new MenuBuilder(context);
            // New action-mode menu items default to show-as-action value 1 unless the callback
            // sets their own.
            menu.setDefaultShowAsAction(1);
            this.menu = menu;
            this.menu.setCallback(this);
            setCloseCallback(closeCallbackStub);
        }

        @Override
        public void setSubtitle(CharSequence subtitle) {
            contextView.setSubtitle(subtitle);
        }

        @Override
        public void setTitle(int resId) {
            // The resource overloads resolve strings with the action bar's context rather than the
            // mode's own context.
            setTitle(DecorActionBar.this.context.getResources().getString(resId));
        }

        @Override
        public void setTitle(CharSequence title) {
            contextView.setTitle(title);
        }

        @Override
        public void setSubtitle(int resId) {
            setSubtitle(DecorActionBar.this.context.getResources().getString(resId));
        }

        @Override
        public void setCustomView(View v) {
            contextView.setCustomView(v);
            // The view is held weakly, so getCustomView may return null once nothing else
            // references it.
            customViewRef = new WeakReference<View>(v);
        }

        @Override
        public void setTitleOptionalHint(boolean titleOptional) {
            super.setTitleOptionalHint(titleOptional);
            contextView.setTitleOptional(titleOptional);
        }

        @Override
        public View getCustomView() {
            return customViewRef != null ? customViewRef.get() : null;
        }

        @Override
        public Menu getMenu() {
            return menu;
        }

        @Override
        public MenuInflater getMenuInflater() {
            // A new inflater is created on each call, bound to the mode's context.
            return new SupportMenuInflater(context);
        }

        @Override
        public CharSequence getSubtitle() {
            return contextView.getSubtitle();
        }

        @Override
        public CharSequence getTitle() {
            return contextView.getTitle();
        }

        /**
         * Re-runs onPrepareActionMode, but only for the active mode. Item-change dispatch is
         * paused during the callback so that many changes produce one update when dispatch
         * resumes. The finally block resumes dispatch even if the callback throws.
         */
        @Override
        public void invalidate() {
            if (activeMode != this) {
                return;
            }

            menu.stopDispatchingItemsChanged();
            try {
                callback.onPrepareActionMode(this, menu);
            } finally {
                menu.startDispatchingItemsChanged();
            }
        }

        @Override
        public boolean isTitleOptional() {
            return contextView.isTitleOptional();
        }

        /**
         * Uses the same batching as invalidate. The callback's return value decides whether
         * startActionMode and startSplitActionMode keep the mode or return null.
         */
        public boolean dispatchOnCreate() {
            menu.stopDispatchingItemsChanged();
            try {
                return callback.onCreateActionMode(this, menu);
            } finally {
                menu.startDispatchingItemsChanged();
            }
        }

        public boolean isMenuEnabled() {
            return menuEnabled;
        }

        @Override
        public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
            // Returns false once finish has cleared callback.
            return callback != null ? callback.onActionItemClicked(this, item) : false;
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu) {
            if (callback == null) {
                return;
            }
            invalidate();
            contextView.showOverflowMenu();
        }

        /**
         * A second call, or a call on a mode that is no longer active, does nothing.
         */
        @Override
        public void finish() {
            if (activeMode != this) {
                return;
            }

            // If the bar is about to be hidden (shouldAnimate is false) and the menu is enabled,
            // destruction is deferred. The mode and its callback are parked, and clearActionMode
            // calls onDestroyActionMode when the hide animation ends. Otherwise the callback is
            // told right away.
            if (!shouldAnimate(overlayMode, overlayShown, false) && isMenuEnabled()) {
                pendingActionMode = this;
                pendingCallback = callback;
            } else {
                callback.onDestroyActionMode(this);
            }
            // Cleared here so that onMenuItemSelected and onMenuModeChange ignore any events from
            // this point on.
            callback = null;
            setActionModeShowing(false);
            contextView.closeMode();
            collapsingToolbar.exitActionMode();
            decorToolbar.getViewGroup().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            // Reset last, which also turns later finish and invalidate calls on this instance into
            // no-ops.
            activeMode = null;
        }

        public void setTitleHidden(boolean hidden) {

        }
    }

    // true when the bar should be shown
    private static boolean shouldAnimate(boolean overlay, boolean hasShown, boolean actionModeShowing) {
        // Truth table: an action mode showing gives true; otherwise the result is true only when
        // overlay and hasShown are both false.
        if (actionModeShowing) {
            return true;
        } else {
            return overlay || hasShown ? false : true;
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        decorToolbar.setTitle(title);
    }

    @Override
    public void setSubtitle(String subtitle) {

    }

    @Override
    public void setTitleTextColor(int color) {
        decorToolbar.setTitleTextColor(color);
    }

    @Override
    public void setWindowTitle(CharSequence title) {
        decorToolbar.setWindowTitle(title);
    }

    @Override
    public int getDisplayOptions() {
        return decorToolbar.getDisplayOptions();
    }

    @Override
    public void setSubtitle(int title) {

    }

    @Override
    public void setTitle(int title) {
        // Resolves the string resource with the bar's context before forwarding it.
        setTitle(context.getString(title));
    }

    @Override
    public void setHomeAsUpIndicator(int resId) {
        decorToolbar.setNavigationIcon(resId);
    }

    @Override
    public void setTabsCollapseEnabled(boolean visible) {
        // Stored as collapseDisabled; only later listener setup calls consult it.
        collapseDisabled = !visible;
    }

    @Override
    public int getTabCount() {
        return tabs.size();
    }

    /**
     * The drop-down view is created on first use, so neither this method nor dismissDropDown sees
     * a null view.
     */
    @Override
    public void showDropDown() {
        ensureDropDownView();
        dropDownView.show();
    }

    @Override
    public void dismissDropDown() {
        ensureDropDownView();
        dropDownView.dismiss();
    }

    @Override
    public void setDecorOption(int function) {
        if (decorToolbar != null) {
            decorToolbar.setDecorOption(function);
        }
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        // Writes only bit 4 through setDisplayOptions, which also marks homeAsUpEnabled, even when
        // disabling.
        setDisplayOptions(showHomeAsUp ? 4 : 0, 4);
    }

    @Override
    public void setDefaultDisplayHomeAsUpEnabled(boolean enable) {
        // Applies only while no call has touched the home-as-up bit. For example, after
        // setDisplayHomeAsUpEnabled(false), a later default of true is ignored.
        if (!homeAsUpEnabled) {
            setDisplayHomeAsUpEnabled(enable);
        }
    }

    @Override
    public void setDisplayShowCustomEnabled(boolean function) {
        setDisplayOptions(function ? 16 : 0, 16);
    }

    @Override
    public void setEmbeddedTabsEnabled(boolean showTitle) {
        // Throws when the title bit 8 is set and embedded tabs are requested; otherwise embedding
        // is reapplied through updateEmbeddedTabs.
        if ((decorToolbar.getDisplayOptions() & 8) != 0 && showTitle) {
            throw new IllegalStateException("nested scroll actionbar can't display title and tabs in the same time");
        }
        displayTitle = showTitle;
        updateEmbeddedTabs(displayTitle);
    }

    @Override
    public void setDisplayShowTitleEnabled(boolean function) {
        // The mirror check: the title may not be enabled while tabs are embedded.
        if (displayTitle && function) {
            throw new IllegalStateException("nested scroll actionbar can't display title and tabs in the same time");
        }
        setDisplayOptions(function ? 8 : 0, 8);
    }

    /**
     * Lazily resolves actionBarWidgetTheme from the bar context's theme and caches the result. A
     * resource id of 0 means no such theme, in which case the bar context itself is returned.
     */
    @Override
    public Context getThemedContext() {
        if (themedContext == null) {
            TypedValue outValue = new TypedValue();
            Resources.Theme baseTheme = context.getTheme();
            baseTheme.resolveAttribute(R.attr.actionBarWidgetTheme, outValue, true);
            final int targetThemeRes = outValue.resourceId;
            if (targetThemeRes != 0) {
                themedContext = new ContextThemeWrapper(context, targetThemeRes);
            } else {
                themedContext = context;
            }
        }
        return themedContext;
    }

    @Override
    public void setShowHideAnimationEnabled(boolean enabled) {
        // The same flag gates the animated branch of animateShow and animateHide; disabling it
        // also cancels a running animation.
        hideOnContentScroll = enabled;
        if (!enabled && currentAnimation != null) {
            currentAnimation.cancel();
        }
    }

    public void setActionModeShowing(boolean show) {
        animateActionMode(show, null);
    }

    /**
     * With a mode, the mode's menu flag decides whether the bar is shown for the action mode;
     * without one, show decides. The toolbar's own content animates to visibility 4
     * (View.INVISIBLE) over 100 ms when entering and back to 0 (View.VISIBLE) over 200 ms when
     * leaving, while the context bar animates to the mode.
     */
    public void animateActionMode(boolean show, DecorActionMode mode) {
        if (mode != null ? mode.isMenuEnabled() : show) {
            showForActionMode();
        } else {
            hideForActionMode();
        }
        (show ? decorToolbar.setupAnimatorToVisibility(4, 100L)
                : decorToolbar.setupAnimatorToVisibility(0, 200L)).start();
        contextView.animateToMode(show, mode);
    }

    @Override
    public Tab newTab() {
        // Tabs created here are DecorTab instances, which addTabAt relies on when it casts.
        return new DecorTab();
    }

    @Override
    public void clearAllTabs() {
        removeAllTabs();
    }

    /**
     * Returns true only when an expanded action view was actually collapsed.
     */
    @Override
    public boolean collapseActionView() {
        if (decorToolbar != null && decorToolbar.hasExpandedActionView()) {
            decorToolbar.collapseActionView();
            return true;
        }
        return false;
    }

    /**
     * Holds a tab's data. Setters that change what a tab shows refresh its view in tabScrollView
     * only once the tab has a position (>= 0). addTabAt assigns that position, so a tab not yet
     * added never touches the tab view.
     */
    public class DecorTab extends Tab {

        private ActionBar.TabListener callback;
        private ActionBar.FrameworkTabListener stackedCallback;
        /**
         * Stays -1 until addTabAt places the tab.
         */
        private int position = -1;
        private Drawable icon;
        private CharSequence text;
        private CharSequence contentDescription;
        private int insetStart = -1, insetEnd = -1;
        private View customView;
        private ColorStateList iconTint;
        private boolean enabled = true;
        private int iconLevel = -1;

        @Override
        public View getCustomView() {
            return customView;
        }

        @Override
        public Drawable getIcon() {
            return icon;
        }

        @Override
        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public CharSequence getText() {
            return text;
        }

        @Override
        public ColorStateList getIconTint() {
            return iconTint != null ? iconTint : null;
        }

        public Tab setIcon(Drawable icon) {
            this.icon = icon;
            if (position >= 0) {
                tabScrollView.updateTab(position);
            }
            return this;
        }

        @Override
        public void setIconLevel(int level) {
            // Compared first, so repeated calls with the same level skip the view refresh.
            if (iconLevel != level) {
                iconLevel = level;
                if (position >= 0) {
                    tabScrollView.updateTab(position);
                }
            }
        }

        @Override
        public int getIconLevel() {
            return iconLevel;
        }

        @Override
        public Tab setText(int resId) {
            setText(DecorActionBar.this.context.getResources().getText(resId));
            return this;
        }

        @Override
        public Tab setIcon(int layoutResId) {
            // Loads the drawable with the bar's context through AppCompatDrawableManager.
            setIcon(AppCompatDrawableManager.get().getDrawable(DecorActionBar.this.context, layoutResId));
            return this;
        }

        @Override
        public Tab setText(CharSequence text) {
            this.text = text;
            if (position >= 0) {
                tabScrollView.updateTab(position);
            }
            return this;
        }

        @Override
        public Tab setTabListener(ActionBar.TabListener callback) {
            // A listener is required before the tab is added; addTabAt throws when a tab has none.
            this.callback = callback;
            return this;
        }

        @Override
        public CharSequence getContentDescription() {
            return contentDescription;
        }

        @Override
        public void select(boolean visible) {
            // Routes through the bar so that both the listeners and the tab view see the change.
            selectTabAnimated(this, visible);
        }

        @Override
        public void setContentInsets(int start, int end) {
            // Refreshes only on a real change; bindTabOptions supplies -1 as the default for both
            // insets.
            if (insetStart != start || insetEnd != end) {
                insetStart = start;
                insetEnd = end;
                if (position >= 0) {
                    tabScrollView.updateTab(position);
                }
            }
        }

        @Override
        public int getContentInsetEnd() {
            return insetEnd;
        }

        @Override
        public int getContentInsetStart() {
            return insetStart;
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public void select() {
            select(false);
        }

        public ActionBar.TabListener getCallback() {
            return callback;
        }

        public ActionBar.FrameworkTabListener getStackedCallback() {
            return stackedCallback;
        }
    }

    /**
     * Leaving tab mode saves the current tab index, deselects the tab (firing onTabUnselected) and
     * hides the tabs. Entering tab mode creates the tab view if needed and reselects the saved
     * index. Example: with tab 2 selected, switching to list mode and back to tabs keeps 2 in
     * selectedTabPosition in between, and tab 2 is selected again.
     */
    @Override
    public void setNavigationMode(int navigationMode) {
        final int oldMode = decorToolbar.getNavigationMode();
        if (oldMode == 2) {
            selectedTabPosition = getSelectedNavigationIndex();
            selectTab(null);
            tabScrollView.setVisibility(View.GONE);
        }
        // Insets are recomputed on a real mode change when tabs sit outside the toolbar, since
        // that separate tab row appears or disappears.
        if (oldMode != navigationMode && !tabsEmbedded && decorLayout != null) {
            ViewCompat.requestApplyInsets(decorLayout);
        }
        decorToolbar.setNavigationMode(navigationMode);
        switch (navigationMode) {
            case 2:
                ensureTabScrollView();
                tabScrollView.setVisibility(View.VISIBLE);
                if (selectedTabPosition != -1) {
                    setSelectedNavigationItem(selectedTabPosition);
                    selectedTabPosition = -1;
                }
        }
        // Applies the same collapsible rule as updateEmbeddedTabs.
        decorToolbar.setTabsCollapsible(navigationMode == 2 && !tabsEmbedded);
    }

    @Override
    public void setSelectedNavigationItem(int index) {
        // The index is not range-checked; in tab mode an out-of-range index raises
        // IndexOutOfBoundsException from the list. Any mode other than list or tabs throws
        // IllegalStateException.
        switch (decorToolbar.getNavigationMode()) {
            case 1:
                decorToolbar.setDropdownSelectedPosition(index);
                break;
            case 2:
                selectTab(tabs.get(index));
                break;
            default:
                throw new IllegalStateException(
                        "setSelectedNavigationIndex not valid for current navigation mode");
        }
    }

    @Override
    public Tab getTabAt(int index) {
        return tabs.get(index);
    }

    @Override
    public void addTab(Tab tab) {
        // The first tab added is selected automatically; later ones are not.
        addTab(tab, tabs.isEmpty());
    }

    @Override
    public void addTab(Tab tab, boolean setSelected) {
        ensureTabScrollView();
        bindTabOptions(tab);
        tabScrollView.addTab(tab, setSelected);
        addTabAt(tab, tabs.size());
        if (setSelected) {
            selectTab(tab);
        }
    }

    @Override
    public void setCustomView(View view) {
        decorToolbar.setCustomView(view);
    }

    @Override
    public void setTabScrollPosition(int position, float positionOffset, int positionOffsetPixels) {
        // Ignores positionOffsetPixels; calls made before the tab view exists are dropped.
        if (tabScrollView != null) {
            tabScrollView.setScrollPosition(position, positionOffset, true);
        }
    }

    @Override
    public void setTabCollapseClickListener(final View.OnClickListener listener) {
        // Adapts a plain click listener to the collapse button's listener type.
        setTabCollapseButtonListener(new TabCollapseButton.OnCollapseClickListener() {
            @Override
            public void onCollapseClick(TabCollapseButton v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * Does nothing when there is no tab container or when collapse is disabled.
     */
    public void setTabCollapseButtonListener(TabCollapseButton.OnCollapseClickListener tabCollapseListener) {
        MzActionBarTabContainer tabContainer = decorToolbar.getTabContainer();
        if (tabContainer != null && !collapseDisabled) {
            tabContainer.setCollapseButtonClickListener(tabCollapseListener);
        }
    }

    @Override
    public void setTabCollapseButtonDrawable(Drawable drawable) {
        MzActionBarTabContainer tabContainer = decorToolbar.getTabContainer();
        if (tabContainer != null) {
            tabContainer.setCollapseButtonDrawable(drawable);
        }
    }

    @Override
    public void setTabIndicatorDrawable(Drawable drawable) {
        // Styling calls aimed at the tab view are dropped while the view does not exist yet,
        // unlike setTabsGravity, whose value is remembered.
        if (tabScrollView != null) {
            tabScrollView.setIndicatorDrawable(drawable);
        }
    }

    @Override
    public void setAdaptTabWidthNoScroll(boolean adaptNoScroll) {
        if (tabScrollView != null) {
            tabScrollView.setAdaptTabWidthNoScroll(adaptNoScroll);
        }
    }

    @Override
    public void setTabCollapseView(View view) {
        // Creates the drop-down view if needed before setting its content.
        ensureDropDownView();
        dropDownView.setContentView(view);
    }

    @Override
    public void setTabCollapseTitle(CharSequence title) {
        decorToolbar.getTabContainer().setCollapseTitle(title);
    }

    @Override
    public void setTabCollapseTitleColor(int color) {
        decorToolbar.getTabContainer().setCollapseTitleColor(color);
    }

    @Override
    public void dispatchMenuVisibilityChanged(boolean show) {
        if (show == menuVisible) {
            return;
        }
        menuVisible = show;

        final int count = tabListeners.size();
        for (int i = 0; i < count; i++) {
            tabListeners.get(i).onMenuVisibilityChanged(show);
        }
    }

    /**
     * Called from hideListener. It destroys the mode that DecorActionMode.finish parked, then
     * clears both fields so the destruction runs only once.
     */
    void clearActionMode() {
        if (pendingCallback != null) {
            pendingCallback.onDestroyActionMode(pendingActionMode);
            pendingActionMode = null;
            pendingCallback = null;
        }
    }

    @Override
    public void setDropDownCallback(DropDownCallback callback) {
        // The callback is always remembered, but it is handed to the view only when collapse is
        // not disabled.
        ensureDropDownView();
        this.callback = callback;
        if (!collapseDisabled) {
            dropDownView.setCallback(this.callback);
        }
    }

    /**
     * Finishes any current mode, resets the context bar, and creates a mode on the context bar's
     * context. If onCreateActionMode returns false, nothing is shown and null is returned. On
     * success the bar is shown for the mode, the split bar is made visible if needed, and
     * activeMode is assigned last.
     */
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        if (activeMode != null) {
            activeMode.finish();
        }
        contextView.killMode();
        final DecorActionMode mode = new DecorActionMode(contextView.getContext(), callback);
        if (mode.dispatchOnCreate()) {
            mode.invalidate();
            contextView.initForMode(mode);
            setActionModeShowing(true);
            if (splitActionBar != null && splitActionBar.getVisibility() != View.VISIBLE) {
                splitActionBar.setVisibility(View.VISIBLE);
                if (decorLayout != null) {
                    ViewCompat.requestApplyInsets(decorLayout);
                }
            }
            contextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            activeMode = mode;
            return mode;
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateEmbeddedTabs(displayTitle);
    }

    /**
     * Follows the same flow as startActionMode, with three differences. The context bar is given
     * the split bar and initialised in split mode. The collapsing toolbar enters action mode.
     * Showing goes through animateActionMode with the mode, so the mode's menu flag decides bar
     * visibility.
     */
    @Override
    public ActionMode startSplitActionMode(ActionMode.Callback callback) {
        if (activeMode != null) {
            activeMode.finish();
        }
        contextView.killMode();
        final DecorActionMode mode = new DecorActionMode(contextView.getContext(), callback);
        if (mode.dispatchOnCreate()) {
            mode.invalidate();
            contextView.setSplitView(splitActionBar);
            contextView.initForSplitMode(mode);
            collapsingToolbar.enterActionMode();
            animateActionMode(true, mode);
            if (splitActionBar != null && splitActionBar.getVisibility() != View.VISIBLE) {
                splitActionBar.setVisibility(View.VISIBLE);
                if (decorLayout != null) {
                    ViewCompat.requestApplyInsets(decorLayout);
                }
            }
            contextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            mode.setTitleHidden(true);
            activeMode = mode;
            return mode;
        }
        return null;
    }

    /**
     * Mirrors animateShow: the bar slides from 0 to offset. For example, a height of 144 gives
     * -144, or -216 when immediate and the bar sits 72 px down the window. When the animation
     * conditions are not met, hideListener runs at once.
     */
    public void animateHide(boolean immediate) {
        if (currentAnimation != null) {
            currentAnimation.cancel();
        }

        if (windowVisibility == 0 && HAS_ANIMATION &&
                (hideOnContentScroll || immediate)) {
            ViewCompat.setAlpha(appBarLayout, 1f);
            // Marks the app bar as transitioning for the duration of the hide; hideListener clears
            // the mark.
            appBarLayout.setTransitioning(true);

            ViewPropertyAnimatorCompatSet anim = new ViewPropertyAnimatorCompatSet();

            float offset = -appBarLayout.getHeight();
            if (immediate) {
                int[] loc = {0, 0};
                appBarLayout.getLocationInWindow(loc);
                offset -= loc[1];
            }
            ViewPropertyAnimatorCompat barAnim = ViewCompat.animate(appBarLayout);
            barAnim.translationY(offset);
            barAnim.setUpdateListener(updateListener);
            anim.play(barAnim);

            if (contentAnimated && headerView != null) {
                ViewPropertyAnimatorCompat headerAnim = ViewCompat.animate(headerView);
                headerAnim.translationY(offset);
                anim.play(headerAnim);
            }

            // The split bar slides down by its height only when it is visible and barHidden is
            // true.
            if (splitActionBar != null && splitActionBar.getVisibility() == View.VISIBLE && barHidden) {
                ViewCompat.setAlpha(splitActionBar, 1f);
                ViewPropertyAnimatorCompat splitAnim = ViewCompat.animate(splitActionBar);
                splitAnim.translationY(splitActionBar.getHeight());
                anim.play(splitAnim);
            }

            anim.setInterpolator(PathInterpolatorCompat.create(0.290f, 0.50f, 0.160f, 1.00f));
            anim.setDuration(animationDuration);

            anim.setListener(hideListener);
            currentAnimation = anim;

            anim.start();
        } else {
            hideListener.onAnimationEnd(null);
        }
    }

    /**
     * Copies the bar-wide icon level and insets onto the tab. The tab still has position -1 here,
     * so its setters do not touch the tab view.
     */
    private void bindTabOptions(Tab tab) {
        tab.setIconLevel(tabIconLevel);
        tab.setContentInsets(tabContentStart, tabContentEnd);
    }

    @Override
    public void setTabsGravity(int gravity) {
        tabsGravity = gravity;
        tabsGravitySet = true;
        if (tabScrollView != null) {
            tabScrollView.setTabsGravity(tabsGravity);
        }
    }

    /**
     * Requires a DecorTab that has a listener. It inserts the tab at position and renumbers the
     * tabs after it: inserting at 1 into [A0, B1, C2] gives [A0, N1, B2, C3]. addTab always passes
     * the current size, so the renumbering loop runs zero times there.
     */
    private void addTabAt(Tab tab, int position) {
        final DecorTab tabImpl = (DecorTab) tab;
        final ActionBar.TabListener callback = tabImpl.getCallback();
        final ActionBar.FrameworkTabListener stackedCallback = tabImpl.getStackedCallback();

        if (callback == null && stackedCallback == null) {
            throw new IllegalStateException("Action Bar Tab must have a Callback");
        }

        tabImpl.setPosition(position);
        tabs.add(position, tabImpl);

        final int count = tabs.size();
        for (int i = position + 1; i < count; i++) {
            tabs.get(i).setPosition(i);
        }
    }

    /**
     * Outside tab mode, only the position is recorded, for setNavigationMode to apply later.
     * Otherwise fragment transactions are opened unless the toolbar is in edit mode, and the
     * support transaction only for a FragmentActivity.
     */
    public void selectTabAnimated(Tab tab, boolean animate) {
        if (getNavigationMode() != 2) {
            selectedTabPosition = tab != null ? tab.getPosition() : -1;
            return;
        }

        FragmentTransaction ft = null;
        androidx.fragment.app.FragmentTransaction supportFt;
        if (activity instanceof FragmentActivity && !decorToolbar.getViewGroup().isInEditMode()) {
            supportFt = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
            supportFt.disallowAddToBackStack();
        } else {
            supportFt = null;
        }
        if (!decorToolbar.getViewGroup().isInEditMode()) {
            ft = activity.getFragmentManager().beginTransaction().disallowAddToBackStack();
        }

        // Selecting the already selected tab reports a reselect and, if asked, scrolls the strip
        // to it. Selecting null when nothing is selected notifies no listener.
        if (selectedTab == tab) {
            if (selectedTab != null) {
                // The TabListener takes precedence; the framework listener is used only when no
                // TabListener is set.
                if (selectedTab.getCallback() != null)
                    selectedTab.getCallback().onTabReselected(selectedTab, supportFt);
                else
                    selectedTab.getStackedCallback().onTabReselected(selectedTab, ft);
                if (animate) {
                    tabScrollView.animateToTab(tab.getPosition());
                }
            }
        } else {
            // The view is updated before any listener runs, and the old tab is told it is
            // unselected before the new one is selected; -1 clears the strip's selection.
            tabScrollView.setTabSelected(tab != null ? tab.getPosition() : -1, animate);
            if (selectedTab != null) {
                if (selectedTab.getCallback() != null)
                    selectedTab.getCallback().onTabUnselected(selectedTab, supportFt);
                else
                    selectedTab.getStackedCallback().onTabUnselected(selectedTab, ft);
            }
            selectedTab = (DecorTab) tab;
            if (selectedTab != null) {
                if (selectedTab.getCallback() != null)
                    selectedTab.getCallback().onTabSelected(selectedTab, supportFt);
                else
                    selectedTab.getStackedCallback().onTabSelected(selectedTab, ft);
            }
        }
        // The support transaction is committed only if a listener added operations to it.
        if (supportFt != null && !supportFt.isEmpty()) {
            supportFt.commit();
        }
    }

    public void selectTab(final ActionBar.Tab tab) {
        selectTabAnimated(tab, false);
    }

    /**
     * Bits inside mask come from options, while the other bits keep their current values. Example:
     * current 0b1010 (10), options 4 and mask 4 give (4 & 4) | (10 & ~4) = 4 | 10 = 14. Any mask
     * that contains bit 4 marks homeAsUpEnabled.
     */
    public void setDisplayOptions(int options, int mask) {
        final int current = decorToolbar.getDisplayOptions();
        if ((mask & 4) != 0) {
            homeAsUpEnabled = true;
        }
        decorToolbar.setDisplayOptions((options & mask) | (current & ~mask));
    }

    /**
     * The value is applied as elevation to the app bar and, if present, to the split bar.
     */
    public void setBarTranslation(float translation) {
        ViewCompat.setElevation(appBarLayout, translation);
        if (splitActionBar != null) {
            ViewCompat.setElevation(splitActionBar, translation);
        }
    }

    @Override
    public void setUiOptions(int visibility) {
        // Forwarded to the decor layout, which must exist here.
        decorLayout.setUiOptions(visibility);
    }

    @Override
    public MzActionBarTabContainer getTabContainer() {
        return decorToolbar.getTabContainer();
    }
}
