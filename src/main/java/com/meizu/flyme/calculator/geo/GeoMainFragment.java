/*
 * Hosts nine geometry calculator pages in a LazyViewPager and keeps them in step with two
 * selectors: action bar tabs and a fold-out panel of nine labels. The page order in initViews, the
 * tab icons in setupActionBar and the c1–c9 labels all use the same index order, from rectangle
 * through cylinder. Tab selection moves the pager, and page changes move the tab selection and the
 * tab scroll indicator. onCreate must run initContext before onCreateView, and onCreateView must
 * run initViews before setupActionBar, because addMoreView inflates with moreMenuContext into
 * floatView. The current page index is saved through PreferenceUtils and read back as the starting
 * page.
 */
package com.meizu.flyme.calculator.geo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.meizu.flyme.calculator.util.DeviceUtil;
import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.meizu.flyme.calculator.util.lazyviewpager.LazyViewPager;
import com.meizu.flyme.calculator.util.lazyviewpager.TabPagerAdapter;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import lib.ui.context.util.ContextUtils;

public class GeoMainFragment extends Fragment {

    private LazyViewPager viewPager;
    private FrameLayout floatView;
    private TabPagerAdapter pagerAdapter;
    private ActionBar actionBar;
    /**
     * The hosting activity, set in onCreateView and cast to AppCompatActivity wherever the action
     * bar is needed.
     */
    private Context context;
    /**
     * Created in onCreate and used only to inflate the fold-out panel.
     */
    private Context moreMenuContext;
    /**
     * Page read from preferences in initViews and applied after the pager has been posted.
     */
    private int selectedTabIndex;
    private int selectedColor;
    private int unselectedColor;

    /**
     * Set by the drop-down callbacks so dismissMoreMenu and saveSelectedTab know whether a dismiss
     * is needed.
     */
    private boolean moreMenuShown;

    private TextView tab1;
    private TextView tab2;
    private TextView tab3;
    private TextView tab4;
    private TextView tab5;
    private TextView tab6;
    private TextView tab7;
    private TextView tab8;
    private TextView tab9;

    /**
     * A tab position at or beyond the adapter count is ignored, so a tab without a page does
     * nothing.
     */
    private ActionBar.TabListener tabListener = new ActionBar.TabListener() {
        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            if (viewPager != null && tab.getPosition() < pagerAdapter.getCount()) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        }

        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }
    };

    /**
     * Maps labels c1–c9 to pages 0–8, then closes the panel whichever label was tapped.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.c1:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.c2:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.c3:
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.c4:
                    viewPager.setCurrentItem(3);
                    break;
                case R.id.c5:
                    viewPager.setCurrentItem(4);
                    break;
                case R.id.c6:
                    viewPager.setCurrentItem(5);
                    break;
                case R.id.c7:
                    viewPager.setCurrentItem(6);
                    break;
                case R.id.c8:
                    viewPager.setCurrentItem(7);
                    break;
                case R.id.c9:
                    viewPager.setCurrentItem(8);
                    break;
                default:
                    break;
            }
            actionBar.dismissDropDown();
        }
    };

    /**
     * Clears the selected flag and the highlight colour on all nine panel labels. It does nothing
     * when isAdded() is false.
     */
    private void resetTabStates() {
        // The drop-down can be dismissed after the fragment has left its activity; the guard skips
        // updating labels in that case.
        if (!isAdded()) return;
        tab1.setSelected(false);
        tab1.setTextColor(unselectedColor);
        tab2.setSelected(false);
        tab2.setTextColor(unselectedColor);
        tab3.setSelected(false);
        tab3.setTextColor(unselectedColor);
        tab4.setSelected(false);
        tab4.setTextColor(unselectedColor);
        tab5.setSelected(false);
        tab5.setTextColor(unselectedColor);
        tab6.setSelected(false);
        tab6.setTextColor(unselectedColor);
        tab7.setSelected(false);
        tab7.setTextColor(unselectedColor);
        tab8.setSelected(false);
        tab8.setTextColor(unselectedColor);
        tab9.setSelected(false);
        tab9.setTextColor(unselectedColor);
    }

    private void addPageChangeListener() {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                // Holds the latest scroll state so onPageScrolled can pass it to the action bar;
                // it starts at 0, the idle state.
                int lastScrollState = 0;

                @Override
                public void onPageSelected(int position) {
                    // The action bar is looked up again on each event, and positions past its tab
                    // count are skipped.
                    ActionBar menu = ((AppCompatActivity) context).getSupportActionBar();
                    if (menu != null && position < menu.getTabCount()) {
                        menu.setSelectedNavigationItem(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    lastScrollState = state;
                }

                @Override
                public void onPageScrolled(int position, float percentage, int offSet) {
                    // Moves the tab indicator with the swipe; for position 2 and percentage 0.5
                    // the indicator sits halfway between tabs 2 and 3.
                    ActionBar menu = ((AppCompatActivity) context).getSupportActionBar();
                    if (menu != null && position < menu.getTabCount()) {
                        menu.setTabScrollPosition(position, percentage, lastScrollState);

                    }
                }
            });
        }
    }

    /**
     * Highlights only the label for the current page; it relies on resetTabStates having cleared
     * the rest when the panel last closed. Pages outside 0–8 highlight nothing.
     */
    private void updateTabSelection() {
        switch (viewPager.getCurrentItem()) {
            case 0:
                tab1.setSelected(true);
                tab1.setTextColor(selectedColor);
                break;
            case 1:
                tab2.setSelected(true);
                tab2.setTextColor(selectedColor);
                break;
            case 2:
                tab3.setSelected(true);
                tab3.setTextColor(selectedColor);
                break;
            case 3:
                tab4.setSelected(true);
                tab4.setTextColor(selectedColor);
                break;
            case 4:
                tab5.setSelected(true);
                tab5.setTextColor(selectedColor);
                break;
            case 5:
                tab6.setSelected(true);
                tab6.setTextColor(selectedColor);
                break;
            case 6:
                tab7.setSelected(true);
                tab7.setTextColor(selectedColor);
                break;
            case 7:
                tab8.setSelected(true);
                tab8.setTextColor(selectedColor);
                break;
            case 8:
                tab9.setSelected(true);
                tab9.setTextColor(selectedColor);
                break;
            default:
                break;
        }
    }

    private void setupActionBar() {
        // Nothing is set up when the activity has no support action bar, and then addMoreView is
        // never called.
        actionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (actionBar != null) {
            // Existing tabs and any custom view are removed first, so this setup replaces whatever
            // the activity's bar held before.
            actionBar.clearAllTabs();
            actionBar.setCustomView(null);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setHomeAsUpIndicator(com.meizu.common.R.drawable.mz_titlebar_ic_back_light);
            actionBar.setTabIndicatorDrawable(getResources().getDrawable(R.drawable.mz_action_bar_tab_indicator_color_firebrick
                    , null));
            actionBar.setTabsGravity(Gravity.CENTER);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setEmbeddedTabsEnabled(false);
            actionBar.setTitle(getString(R.string.geo_conversion));
            actionBar.setTitleTextColor(Color.WHITE);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            actionBar.setTabIndicatorDrawable(new ColorDrawable(getResources().getColor(com.meizu.common.R.color.transparent)));

            // Tabs are added unselected, so adding them does not fire tabListener or move the
            // pager; the order must match the page list in initViews.
            actionBar.addTab(actionBar.newTab().setIcon(R.drawable.tab_selector_rectangle).setText(" ").setTabListener(tabListener), false);
            actionBar.addTab(actionBar.newTab().setIcon(R.drawable.tab_selector_circle).setText(" ").setTabListener(tabListener), false);
            actionBar.addTab(actionBar.newTab().setIcon(R.drawable.tab_selector_triangle).setText(" ").setTabListener(tabListener), false);
            actionBar.addTab(actionBar.newTab().setIcon(R.drawable.tab_selector_parallelogram).setText(" ").setTabListener(tabListener), false);
            actionBar.addTab(actionBar.newTab().setIcon(R.drawable.tab_selector_trapezoid).setText(" ").setTabListener(tabListener), false);
            actionBar.addTab(actionBar.newTab().setIcon(R.drawable.tab_selector_cuboid).setText(" ").setTabListener(tabListener), false);
            actionBar.addTab(actionBar.newTab().setIcon(R.drawable.tab_selector_sphere).setText(" ").setTabListener(tabListener), false);
            actionBar.addTab(actionBar.newTab().setIcon(R.drawable.tab_selector_cone).setText(" ").setTabListener(tabListener), false);
            actionBar.addTab(actionBar.newTab().setIcon(R.drawable.tab_selector_cylinder).setText(" ").setTabListener(tabListener), false);

            // Tabs can fold into the panel that addMoreView builds; tapping the fold button
            // highlights the current page's label in it.
            actionBar.setTabsCollapseEnabled(true);

            actionBar.getTabContainer().setPadding(getResources()
                    .getDimensionPixelOffset(R.dimen.geo_actionbar_menu_margin_start), 0, 0, 0);
            actionBar.setTabCollapseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTabSelection();
                }
            });
            actionBar.setDropDownCallback(new ActionBar.DropDownCallback() {
                @Override
                public void onDropDownShow() {
                    moreMenuShown = true;
                }

                // Closing the panel clears all label highlights, so the next opening starts from
                // updateTabSelection alone.
                @Override
                public void onDropDownDismiss() {
                    moreMenuShown = false;
                    resetTabStates();
                }

                @Override
                public void onDropDownShown() {

                }

                @Override
                public void onDropDownDismissed() {

                }
            });
            addMoreView(actionBar, floatView);
        }
    }

    protected void initContext() {
        moreMenuContext = ContextUtils.createContext(getActivity(), true, true);
    }

    /**
     * Returns true only when it closed an open panel, and false when nothing was shown.
     */
    public boolean dismissMoreMenu() {
        if (moreMenuShown) {
            moreMenuShown = false;
            actionBar.dismissDropDown();
            return true;
        }
        return false;
    }

    /**
     * Records the current page with PreferenceUtils and also closes the panel if it is open; it
     * does nothing before the pager exists.
     */
    public void saveSelectedTab() {
        //save tab selection
        if (viewPager == null) return;
        PreferenceUtils.setGeoTab(context, viewPager.getCurrentItem());
        if (moreMenuShown) {
            moreMenuShown = false;
            actionBar.dismissDropDown();
        }
    }

    public void handleTabClick(View v) {
        // Forwards a key view to the visible page, and only pages that extend BaseInputFragment
        // receive it.
        Fragment currentFragment = pagerAdapter.getFragment(null, viewPager.getCurrentItem());
        if (currentFragment == null) {
            return;
        }
        if (currentFragment instanceof BaseInputFragment) {
            ((BaseInputFragment) currentFragment).onKeyClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because addMoreView inflates with moreMenuContext.
        initContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View geoMainView = inflater.inflate(R.layout.geo_main, container, false);
        // Context and colours are set before initViews and setupActionBar, which both use them.
        context = getActivity();
        selectedColor = getResources().getColor(R.color.theme_color_firebrick);
        unselectedColor = getResources().getColor(R.color.white);
        initViews(geoMainView);
        addPageChangeListener();
        setupActionBar();
        return geoMainView;
    }

    private void initViews(View view) {
        viewPager = view.findViewById(R.id.viewpager);
        floatView = view.findViewById(R.id.float_view);
        FragmentManager fragmentManager = getChildFragmentManager();
        List<String> items;
        items = new ArrayList<>();
        Activity activity = getActivity();
        // The window-mode flag goes to every page through the adapter bundle, under the key
        // isWindowMode.
        boolean isWindowMode = DeviceUtil.isWindowMode((ActivityManager)
                activity.getSystemService(Context.ACTIVITY_SERVICE), activity);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isWindowMode", isWindowMode);
        pagerAdapter = new TabPagerAdapter(context, fragmentManager, items, bundle);
        // Falls back to page 0 when no tab index has been stored.
        selectedTabIndex = PreferenceUtils.getPreferences(context).getInt("geo_tab_sp", 0);
        // The list is filled after the adapter is built but before setAdapter; this order sets
        // each page's index.
        items.add(RectangleFragment.class.getName());
        items.add(CircleFragment.class.getName());
        items.add(TriangleFragment.class.getName());
        items.add(ParallelogramFragment.class.getName());
        items.add(TrapezoidFragment.class.getName());
        items.add(CuboidFragment.class.getName());
        items.add(SphereFragment.class.getName());
        items.add(ConeFragment.class.getName());
        items.add(CylinderFragment.class.getName());
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, nine.
        viewPager.setOffscreenPageLimit(9);
        // Posting the call puts the saved page selection after the pager's pending layout work
        // instead of during view creation.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(selectedTabIndex, false);
            }
        });
    }

    private void addMoreView(final ActionBar actionBar, final FrameLayout floatView) {
        // Inflated with floatView as the parent for layout parameters but not attached, then added
        // explicitly below.
        View geo_view = LayoutInflater.from(moreMenuContext).inflate(R.layout.geo_tab_more_view,
                floatView, false);
        tab1 = (TextView) geo_view.findViewById(R.id.c1);
        tab2 = (TextView) geo_view.findViewById(R.id.c2);
        tab3 = (TextView) geo_view.findViewById(R.id.c3);
        tab4 = (TextView) geo_view.findViewById(R.id.c4);
        tab5 = (TextView) geo_view.findViewById(R.id.c5);
        tab6 = (TextView) geo_view.findViewById(R.id.c6);
        tab7 = (TextView) geo_view.findViewById(R.id.c7);
        tab8 = (TextView) geo_view.findViewById(R.id.c8);
        tab9 = (TextView) geo_view.findViewById(R.id.c9);
        tab1.setOnClickListener(tabClickListener);
        tab2.setOnClickListener(tabClickListener);
        tab3.setOnClickListener(tabClickListener);
        tab4.setOnClickListener(tabClickListener);
        tab5.setOnClickListener(tabClickListener);
        tab6.setOnClickListener(tabClickListener);
        tab7.setOnClickListener(tabClickListener);
        tab8.setOnClickListener(tabClickListener);
        tab9.setOnClickListener(tabClickListener);
        floatView.addView(geo_view);
        // floatView, now holding the nine labels, becomes the content the collapsed tab bar shows
        // when it unfolds.
        actionBar.setTabCollapseView(floatView);
        actionBar.setTabCollapseTitleColor(getResources().getColor(R.color.white));
        actionBar.setTabCollapseTitle(getString(R.string.geo_title));
        actionBar.setTabCollapseButtonDrawable(getResources().getDrawable(com.meizu.common.res.R.drawable.mz_titlebar_ic_tab_unfold_light));
    }
}
