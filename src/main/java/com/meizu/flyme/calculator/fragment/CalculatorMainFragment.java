/*
 * Hosts the main calculator screen as a ViewPager whose first page is a CalculatorFragment and
 * whose optional second page is a CombinationFragment of tools, kept in step with embedded
 * ActionBar tabs. The lifecycle sets the order of work: onAttach stores the context, onCreate
 * restores currentPage from preferences and builds the tabs, and onCreateView builds the pager
 * from that page. A tab listener and a page listener each move the other widget, and both report
 * the active page through currentPage. currentPage also decides where dispatchClick sends clicks
 * and is written back to preferences on resume.
 */
package com.meizu.flyme.calculator.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.meizu.flyme.calculator.CalculatorApplication;
import com.meizu.flyme.calculator.adapter.LoanPagerAdapter;
import com.meizu.flyme.calculator.util.AnalyticsTracker;
import com.meizu.flyme.calculator.util.DeviceUtil;
import com.meizu.flyme.calculator.util.EventTracker;
import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.meizu.flyme.calculator.view.CalculatorViewPager;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The second page is left out in lite mode and on tablets, so one page and one tab is a valid
 * state that every method here must handle.
 */
public class CalculatorMainFragment extends Fragment {

    /**
     * Receives "page_simple" or "page_conversion" each time a tab is selected.
     */
    public interface OnPageChangedListener {
        void onPageChanged(String page);
    }

    private LoanPagerAdapter pagerAdapter;
    private CalculatorViewPager viewPager; // 计算器和单位换算的viewpager

    /**
     * Set in onAttach, before onCreate uses it for preferences and the ActionBar.
     */
    private Context context ;
    private OnPageChangedListener onPageChangedListener;
    /**
     * Holds only "page_simple" or "page_conversion". onCreate turns any other stored value into
     * "page_simple".
     */
    private String currentPage = "page_simple";
    /**
     * Each tab's position maps to a page key. Tab 0 is the calculator and tab 1 is the tool page,
     * matching the pager's page order.
     */
    private ActionBar.TabListener tabSelectedListener = new ActionBar.TabListener() {
        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            // do nothing
        }

        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            switch (tab.getPosition()) {
                case 0:
                    currentPage = "page_simple";
                    EventTracker.trackPage(context, "Action_Simple_Calculator", true);
                    EventTracker.trackPage(context, "Action_Simple_Calculator", false);
                    break;
                case 1:
                    currentPage = "page_conversion";
                    EventTracker.trackPage(context, "Action_Unit_Calculator", true);
                    EventTracker.trackPage(context, "Action_Unit_Calculator", false);
                    break;
            }
            // The listener is told about every selection, including one caused by setupActionBar
            // adding a selected tab.
            if (onPageChangedListener != null) {
                onPageChangedListener.onPageChanged(currentPage);
            }

            // Moves the pager only when the target position is below the pager's child count,
            // which skips the move while the second page has not been attached yet.
            if (viewPager != null && tab.getPosition() < viewPager.getChildCount()) {
                viewPager.setCurrentItem(tab.getPosition());
            }

        }

        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            // do nothing
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.calculator_main_activity, container, false);
        initViewPager(v);
        return v;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.onPageChangedListener = listener;
    }

    /**
     * Shows the stored page without animation. It does nothing when the pager has zero or one
     * page, because then there is no second tab to restore.
     */
    private void restoreCurrentPage() {
        if (viewPager == null || pagerAdapter == null) {
            return;
        }

        int count = pagerAdapter.getCount();
        if (count == 1 || count == 0) {
            return; // 木有 tab，不考虑恢复逻辑
        }

        if (count == 2) {
            if (currentPage.equals("page_simple")) {
                viewPager.setCurrentItem(0, false);
            } else if (currentPage.equals("page_conversion")) {
                viewPager.setCurrentItem(1, false);
            } else {
                currentPage = "page_simple";
                viewPager.setCurrentItem(0, false);
            }
        }
    }

    /**
     * Mirrors swipes onto the ActionBar. The position check leaves the tabs alone when the pager
     * has more pages than the bar has tabs.
     */
    private void addPageChangeListener() {
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Assumes the host activity is an AppCompatActivity. Any other host would throw a
                // ClassCastException here.
                ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
                if (actionBar != null && position < actionBar.getTabCount()) {
                    actionBar.setSelectedNavigationItem(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Compares a tab title against each tab-name string and returns a fixed analytics key for the
     * first match. A title that matches none of them maps to the empty string.
     */
    private String tabNameToValue(String name) {
        if (name.equals(getString(R.string.simple_tab_name))) {
            return "Value1";
        } else if (name.equals(getString(R.string.science_tab_name))) {
            return "Value2";
        } else if (name.equals(getString(R.string.tab_exchange_rate))) {
            return "Value3";
        } else if (name.equals(getString(R.string.tab_personal_income_tax))) {
            return "Value4";
        } else if (name.equals(getString(R.string.tab_housing_loan))) {
            return "Value5";
        } else if (name.equals(getString(R.string.tab_number_system_conversion))) {
            return "Value6";
        } else if (name.equals(getString(R.string.tab_weight))) {
            return "Value7";
        } else if (name.equals(getString(R.string.tab_area))) {
            return "Value8";
        } else if (name.equals(getString(R.string.tab_length))) {
            return "Value9";
        } else if (name.equals(getString(R.string.tab_volume))) {
            return "Value10";
        }else if (name.equals(getString(R.string.unit_tab_name))) {
            return "Value11";
        }else {
            return "";
        }
    }

    /**
     * For the default page, only the calculator page is shown first and the tool page is added
     * once the main thread goes idle, so it does not delay first display. When the second page is
     * to be restored, both pages are built at once so it can be selected immediately.
     */
    private void initViewPager(View parent) {
        viewPager = (CalculatorViewPager) parent.findViewById(R.id.viewpager);
        final List<String> pages = new ArrayList<>();
        FragmentManager fm = getChildFragmentManager();
        pages.add(CalculatorFragment.class.getName());

        // Lite mode and tablets keep a single page with no page-change listener.
        if (CalculatorApplication.getInstance().isLiteMode() || DeviceUtil.isTablet()) {
            pagerAdapter = new LoanPagerAdapter(context, fm, pages);
            viewPager.setAdapter(pagerAdapter);
            return;
        }

        if (currentPage.equals("page_simple")) {
            pagerAdapter = new LoanPagerAdapter(context, fm, pages);
            viewPager.setAdapter(pagerAdapter);
            // Returning false removes the idle handler after its first run, so the second page is
            // added only once. The page listener is also attached only at that point.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    pages.add(CombinationFragment.class.getName());
                    pagerAdapter.notifyDataSetChanged();
                    addPageChangeListener();
                    viewPager.setOffscreenPageLimit(1);
                    return false;
                }
            });

        } else {
            pages.add(CombinationFragment.class.getName());
            pagerAdapter = new LoanPagerAdapter(context, fm, pages);
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(pagerAdapter);
            restoreCurrentPage();
            addPageChangeListener();
        }

    }

    /**
     * Rebuilds the tabs from scratch. The second tab is added under the same lite-mode and tablet
     * conditions that give the pager its second page.
     */
    public void setupActionBar() {
        ActionBar bar = ((AppCompatActivity) context).getSupportActionBar();
        if (bar == null) {
            return;
        }
        bar.clearAllTabs();
        bar.setCustomView(null);
        bar.setTabIndicatorDrawable(new ColorDrawable(getResources().getColor(com.meizu.common.R.color.transparent)));

        bar.setDisplayShowCustomEnabled(false);
        bar.setDisplayShowTitleEnabled(false);
        bar.setDisplayHomeAsUpEnabled(false);
        bar.setEmbeddedTabsEnabled(true);

        int navMode = 2;
        bar.setNavigationMode(navMode);

        // Stays -1 if currentPage is neither key, in which case neither addTab call passes true
        // for selection.
        int position = -1;
        if (CalculatorApplication.getInstance().isLiteMode()) {
            currentPage = "page_simple";
            position = 0;
        } else {
            if (currentPage.equals("page_simple")) {
                position = 0;
            } else if (currentPage.equals("page_conversion")) {
                position = 1;
            }
        }
        // Maps each tab's analytics key to its 1-based order, for example the calculator tab's key
        // maps to "1".
        HashMap<String, String> map = new HashMap<>();

        String tabTitle;
        tabTitle = getString(R.string.tab_calculation_name);
        bar.addTab(bar.newTab().setText(tabTitle).setTabListener(tabSelectedListener), position == 0);
        map.put(tabNameToValue(tabTitle), String.valueOf(1));

        if (!CalculatorApplication.getInstance().isLiteMode() && !DeviceUtil.isTablet()) {
            tabTitle = getString(R.string.unit_tab_name);
            bar.addTab(bar.newTab().setText(tabTitle).setTabListener(tabSelectedListener), 1 == position);
            map.put(tabNameToValue(tabTitle), String.valueOf(2));
        }
        AnalyticsTracker.getInstance(context).onEvent("Tap_order", map);
    }

    public String getCurrentPage() {
        return currentPage;
    }

    /**
     * Persists the active page through PreferenceUtils; onCreate reads "page_key" from the same
     * preferences. It also gives the first page the current context when that page is a
     * CalculatorFragment.
     */
    public void notifyFragmentResume() {
        PreferenceUtils.setPageKey(context, currentPage);
        if (pagerAdapter == null) {
            return;
        }

        if (pagerAdapter.getCount() > 0) {
            Fragment f = pagerAdapter.getItem(0);
            if (f == null || (!(f instanceof CalculatorFragment))) {
                return;
            }
            ((CalculatorFragment) f).setContext(context);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyFragmentResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs before onCreateView, so the page restored here decides which branch
        // initViewPager takes.
        super.onCreate(savedInstanceState);
        SharedPreferences sp = PreferenceUtils.getPreferences(context);
        String page = sp.getString("page_key", "page_simple");
            if (!page.equals("page_simple")
                && !page.equals("page_conversion")) {
            page = "page_simple";
        }
        currentPage = page;
        setupActionBar();
    }

    /**
     * Sends a click to the fragment of the active page. The conversion branch needs at least two
     * pages, so a click that arrives before the idle handler adds page 1 is dropped.
     */
    public void dispatchClick(View v) {
        if (pagerAdapter == null) {
            return;
        }
        int count = pagerAdapter.getCount();
        if (count > 0 && currentPage.equals("page_simple")) {
            Fragment mainFragment = pagerAdapter.getItem(0);
            if (mainFragment != null && mainFragment instanceof CalculatorFragment) {
                ((CalculatorFragment) mainFragment).onClick(v);
            }
        } else if (count > 1 && currentPage.equals("page_conversion")) {
            Fragment conversionFragment = pagerAdapter.getItem(1);
            if (conversionFragment != null && conversionFragment instanceof CombinationFragment) {
                ((CombinationFragment) conversionFragment).onClick(v);
            }
        }
    }
}
