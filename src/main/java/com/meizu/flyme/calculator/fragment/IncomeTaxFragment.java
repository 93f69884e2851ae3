/*
 * Hosts the personal income tax screen as a tabbed pager of two child fragments: a
 * CalculatorFragment2 page, then a TaxCalculatorFragment page that is appended once the main
 * thread goes idle. onCreateView stores the activity in context, builds the pager, links pager
 * movement to the action bar tabs and installs those tabs, which switch pages through tabListener.
 * Back handling (isInputEnabled), key clicks (dispatchClick) and onAttachContext are all forwarded
 * to whichever page is current. Those three methods read viewPager and pagerAdapter, so they must
 * not be called before onCreateView has run.
 */
package com.meizu.flyme.calculator.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.Gravity;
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

public class IncomeTaxFragment extends BaseFragment {
    private CalculatorViewPager viewPager;
    private LoanPagerAdapter pagerAdapter;
    /**
     * The hosting activity, assigned in onCreateView before the pager is built; the page listener
     * casts it to AppCompatActivity to reach the action bar.
     */
    private Context context ;


    private void addPageChangeListener() {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Last state reported by onPageScrollStateChanged, starting at 0; it is passed to
                // setTabScrollPosition so the tab strip can follow a drag in progress.
                private int scrollState = 0;

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                    ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
                    // Skips positions beyond the tabs that setupActionBar added, so a pager page
                    // without a matching tab cannot index past the tab list.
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
     * Gives the current page the first chance to consume the event and returns its answer. A
     * CalculatorFragment2 hides its panel if shown. Any other page is cast to
     * TaxCalculatorFragment, whose handleBackPressed returns true only while its pad is visible.
     */
    @Override
    public boolean isInputEnabled() {
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment != null) {
            if(fragment instanceof  CalculatorFragment2) {
                return ((CalculatorFragment2) fragment).hidePanelIfVisible();
            }else {
                return ((TaxCalculatorFragment)fragment).handleBackPressed();
            }
        }
        return false;
    }

    /**
     * Rebuilds the action bar for this screen. clearAllTabs runs first so tabs left by a
     * previously shown fragment are removed before the two tabs are added. The tab order, fixed
     * monthly salary then year-end bonus, matches the page order built in initViewPager, and
     * passing true on the first addTab makes it the selected tab.
     */
    public void setupActionBar() {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null && tabListener != null) {
            actionBar.clearAllTabs();
            actionBar.setCustomView(null);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setHomeAsUpIndicator(com.meizu.common.R.drawable.mz_titlebar_ic_back_light);
            actionBar.setTabIndicatorDrawable(getResources().getDrawable(R.drawable.mz_action_bar_tab_indicator_color_firebrick,null));
            actionBar.setTabsGravity(Gravity.CENTER);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setEmbeddedTabsEnabled(false);
            actionBar.setTitle(getString(R.string.tab_personal_income_tax));
            actionBar.setTitleTextColor(Color.WHITE);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            String mortgageCalculatorTabName = getString(R.string.fixed_monthly_salary);
            actionBar.addTab(actionBar.newTab().setText(mortgageCalculatorTabName).setTabListener(tabListener), true);
            String comparisonCalculatorTabName = getString(R.string.year_end_bonus);
            actionBar.addTab(actionBar.newTab().setText(comparisonCalculatorTabName).setTabListener(tabListener), false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Routes a key press to the current page using the same two-way type split as isInputEnabled.
     */
    public void dispatchClick(View v) {
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment != null) {
            if(fragment instanceof CalculatorFragment2){
                ((CalculatorFragment2) fragment).onClick(v);
            }else {
                ((TaxCalculatorFragment) fragment).onClick(v);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the pager with one page and passes the list of page class names to the adapter. The
     * second name is appended later, followed by notifyDataSetChanged. An offscreen limit of 1
     * keeps the neighbouring page alive, which with two pages means both stay alive.
     */
    private void initViewPager(View rootView) {
        viewPager = (CalculatorViewPager) rootView.findViewById(R.id.viewpager);
        FragmentManager fragmentManager = getChildFragmentManager();
        List<String> fragments = new ArrayList<>();
        pagerAdapter = new LoanPagerAdapter(context, fragmentManager , fragments);
        fragments.add(CalculatorFragment2.class.getName());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        // the second page is added once the main thread is idle
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                fragments.add(TaxCalculatorFragment.class.getName());
                pagerAdapter.notifyDataSetChanged();
                // Returning false removes the idle handler after its first run, so the tax page is
                // appended exactly once per initViewPager call.
                return false;
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_main, parent, false);
        // Must be assigned before initViewPager and addPageChangeListener, because the adapter is
        // created with context and the page listener casts it.
        context = getActivity();
        initViewPager(rootView);
        addPageChangeListener();
        setupActionBar();
        return rootView;
    }

    /**
     * Only a current CalculatorFragment2 page saves its preferences, and it uses this fragment's
     * getContext() rather than the argument. A TaxCalculatorFragment page does nothing here.
     */
    @Override
    public void onAttachContext(Context context) {
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());;
        if (fragment != null && fragment instanceof CalculatorFragment2) {
            ((CalculatorFragment2) fragment).savePreferences(getContext());
        }
    }

    private ActionBar.TabListener tabListener = new ActionBar.TabListener() {
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }

        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            // Compares the tab index with the pager's current number of child views, not the
            // adapter's page count. A tab whose page has no view yet therefore leaves the pager
            // where it is.
            if (viewPager != null && tab.getPosition() < viewPager.getChildCount()) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        }

        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }
    };
}
