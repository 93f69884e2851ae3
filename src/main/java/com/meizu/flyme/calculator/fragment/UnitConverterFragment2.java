/*
 * Hosts the unit converter as a four-tab pager: length, area, volume and weight. The length page
 * is created at once and the other three are appended when the main thread goes idle. Pager swipes
 * move the action bar tabs and tab taps move the pager. Clicks, isInputEnabled and onAttachContext
 * reach the current page only when it is a UnitConverterFragment. Those three methods read
 * viewPager and pagerAdapter, so onCreateView must have run first.
 */
package com.meizu.flyme.calculator.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

import com.meizu.flyme.calculator.adapter.LoanPagerAdapter;
import com.meizu.flyme.calculator.view.CalculatorViewPager;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class UnitConverterFragment2 extends BaseFragment {
    private CalculatorViewPager viewPager;
    private LoanPagerAdapter pagerAdapter;
    /**
     * The hosting activity, set in onCreateView before the pager, listeners and action bar are
     * built, all of which cast or pass it.
     */
    private Context context ;

    private void addPageChangeListener() {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Last scroll state from onPageScrollStateChanged, starting at 0; it is passed to
                // setTabScrollPosition so the tab indicator tracks a drag.
                private int scrollState = 0;

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                    ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
                    // Ignores pager positions that have no tab, keeping the index within the four
                    // tabs added by setupActionBar.
                    if (actionBar != null && position < actionBar.getTabCount()) {
                        actionBar.setTabScrollPosition(position, positionOffset, scrollState);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
                    if (actionBar != null && position < actionBar.getTabCount()) {
                        actionBar.setSelectedNavigationItem(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    this.scrollState = state;
                }
            });
        }
    }

    /**
     * Puts the tabs inside the action bar with the title hidden and a list icon as the home
     * indicator. It clears old tabs first and uses a transparent indicator. The tab order must
     * match the page order from initViewPager, because tab positions are used directly as page
     * indices. It reads context, so it runs after onCreateView assigns it.
     */
    private void setupActionBar() {
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (actionBar != null) {
            actionBar.clearAllTabs();
            actionBar.setCustomView(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            actionBar.setEmbeddedTabsEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(com.meizu.common.res.R.drawable.mz_titlebar_ic_list);
            Drawable bgDrawable = new ColorDrawable(getResources().getColor(com.meizu.common.R.color.transparent));
            actionBar.setTabIndicatorDrawable(bgDrawable);
            String unitConverterTabName = getString(R.string.tab_length);
            actionBar.addTab(actionBar.newTab().setText(unitConverterTabName).setTabListener(tabListener), true);
            String convertRateTabName = getString(R.string.tab_area);
            actionBar.addTab(actionBar.newTab().setText(convertRateTabName).setTabListener(tabListener), false);
            String convertConversionTabName = getString(R.string.tab_volume);
            actionBar.addTab(actionBar.newTab().setText(convertConversionTabName).setTabListener(tabListener), false);
            String calculateConversionTabName = getString(R.string.tab_weight);
            actionBar.addTab(actionBar.newTab().setText(calculateConversionTabName).setTabListener(tabListener), false);
        }
    }

    private ActionBar.TabListener tabListener = new ActionBar.TabListener() {
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            // Checks the tab index against the adapter's page count before moving the pager, so an
            // out-of-range index never reaches setCurrentItem.
            if (viewPager != null && tab.getPosition() < pagerAdapter.getCount()) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        }
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }
    };

    /**
     * Only a UnitConverterFragment page can report true; every other page, or a missing one, gives
     * false.
     */
    @Override
    public boolean isInputEnabled() {
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment != null && fragment instanceof UnitConverterFragment) {
            return ((UnitConverterFragment)fragment).isUnitPadEnabled();
        }
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Starts with the length page and appends the other three class names on the first idle pass,
     * then calls notifyDataSetChanged. An offscreen limit of 3 lets the current page keep up to
     * three neighbours on each side, so all four pages stay alive once added.
     */
    private void initViewPager(View rootView) {
        viewPager = (CalculatorViewPager) rootView.findViewById(R.id.viewpager);
        FragmentManager fragmentManager = getChildFragmentManager();
        List<String> fragments = new ArrayList<>();
        pagerAdapter = new LoanPagerAdapter(context, fragmentManager , fragments);
        fragments.add(LengthConverterFragment.class.getName());
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOffscreenPageLimit(3);
        // the remaining pages are added once the main thread is idle
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                fragments.add(UnitConvertFragment.class.getName());
                fragments.add(VolumeFragment.class.getName());
                fragments.add(WeightConverterFragment.class.getName());
                pagerAdapter.notifyDataSetChanged();
                // Returning false removes the idle handler after one run, so the three pages are
                // appended only once per initViewPager call.
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_main, container, false);
        context = getActivity();
        initViewPager(rootView);
        addPageChangeListener();
        setupActionBar();
        return rootView;
    }

    /**
     * Forwards the click only when the current page is a UnitConverterFragment; clicks on other
     * pages are dropped.
     */
    public void dispatchClick(View v) {
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment != null && fragment instanceof  UnitConverterFragment) {
            ((UnitConverterFragment)fragment).onClick(v);
        }
    }

    /**
     * Hands the given context to the current page when it is a UnitConverterFragment; other pages
     * do nothing.
     */
    @Override
    public void onAttachContext(Context context) {
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment != null && fragment instanceof UnitConverterFragment) {
            ((UnitConverterFragment) fragment).setContext(context);
        }
    }

}
