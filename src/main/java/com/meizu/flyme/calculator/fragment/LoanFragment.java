/*
 * Hosts three loan calculators (commercial, provident fund and combined) as pages of a view pager
 * kept in step with action-bar tabs. onCreateView sets the context, builds the pager with only the
 * first page, hooks up the page listeners and adds the three tabs. The other two pages are added
 * once the main thread goes idle. Selecting a tab moves the pager, and scrolling or selecting a
 * page moves the tab indicator. isInputEnabled and dispatchClick forward to the current page when
 * it is a LoanCalculatorFragment, and onAttachContext asks every page to save its state.
 */
package com.meizu.flyme.calculator.fragment;

import android.content.Context;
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

public class LoanFragment extends BaseFragment {
    private CalculatorViewPager viewPager;
    private LoanPagerAdapter pagerAdapter;
    private Context context;
    /**
     * Tab selection drives the pager; reselecting or unselecting a tab needs no action.
     */
    private ActionBar.TabListener tabListener = new ActionBar.TabListener() {
        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }

        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            // The position is checked against the pager's child view count, so a tab whose page
            // has no view yet does not move the pager.
            if (viewPager != null && tab.getPosition() < viewPager.getChildCount()) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

        }

    };

    private void setupViewPager() {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Latest scroll state, kept so onPageScrolled can pass it to the tab indicator.
                int mScrollState = ViewPager.SCROLL_STATE_IDLE;

                @Override
                public void onPageScrollStateChanged(int state) {
                    mScrollState = state;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    ActionBar ab = ((AppCompatActivity) context).getSupportActionBar();
                    if (ab != null) {
                        // A page position is forwarded only while it is below the value ab.getTabCount()
                        // returns, so a page without a matching tab is not reported to the action
                        // bar.
                        if(position < ab.getTabCount()) {
                            ab.setTabScrollPosition(position, positionOffset, mScrollState);
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // Selecting a page selects the matching tab, again only for positions that
                    // have a tab.
                    ActionBar ab = ((AppCompatActivity)context).getSupportActionBar();

                    if (ab != null) {
                        if(position < ab.getTabCount()) {
                            ab.setSelectedNavigationItem(position);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean isInputEnabled() {
        // Returns the current page's hidePanelIfVisible result, or false when that page is not a
        // LoanCalculatorFragment.
        Fragment f = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (f != null && f instanceof LoanCalculatorFragment) {
            return ((LoanCalculatorFragment) f).hidePanelIfVisible();
        }
        return false;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Rebuilds the action bar in tab mode; the commercial loan tab is added already selected,
     * matching the pager's first page.
     */
    public void setupTabs() {
        final ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.clearAllTabs();
            ab.setCustomView(null);
            ab.setDisplayShowCustomEnabled(false);
            ab.setHomeAsUpIndicator(com.meizu.common.R.drawable.mz_titlebar_ic_back_light);
            ab.setTabIndicatorDrawable(getResources().getDrawable(R.drawable.mz_action_bar_tab_indicator_color_firebrick, null));
            ab.setTabsGravity(17);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setEmbeddedTabsEnabled(false);
            ab.setTitle(getString(R.string.tab_housing_loan));
            ab.setTitleTextColor(-1);
            ab.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

            String commercialLoan = getString(R.string.commercial_loan);
            ab.addTab(ab.newTab().setText(commercialLoan).setTabListener(tabListener), true);

            String realEstateLoan = getString(R.string.housing_provident_fund_loans);
            ab.addTab(ab.newTab().setText(realEstateLoan).setTabListener(tabListener), false);

            String combinedLoan = getString(R.string.combined_loan);
            ab.addTab(ab.newTab().setText(combinedLoan).setTabListener(tabListener), false);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main, container, false);

        // context is set before initViews because the pager adapter and the page listeners use it.
        context = getActivity();
        initViews(view);
        setupViewPager();
        setupTabs();
        return view;
    }

    /**
     * Keypad clicks go only to the current page, and only when it is a LoanCalculatorFragment.
     */
    public void dispatchClick(View view) {
        Fragment f = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (f != null && f instanceof LoanCalculatorFragment) {
            ((LoanCalculatorFragment) f).onClick(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initViews(View view) {
        viewPager = (CalculatorViewPager) view.findViewById(R.id.viewpager);

        final FragmentManager fm = getChildFragmentManager();
        final List<String> fragmentNames = new ArrayList<>();
        pagerAdapter = new LoanPagerAdapter(context, fm, fragmentNames);
        // Only the first page is listed when the adapter is attached; the other two are appended
        // by the idle handler below.
        fragmentNames.add(CommercialLoanFragment.class.getName());

        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps all three pages alive from any position.
        viewPager.setOffscreenPageLimit(2);

        // the remaining pages are added once the main thread is idle
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                fragmentNames.add(AccumulationFundLoanFragment.class.getName());
                fragmentNames.add(CombinedLoanFragment.class.getName());
                pagerAdapter.notifyDataSetChanged();
                // Returning false removes the idle handler after one run, so the two pages are
                // added only once.
                return false;
            }
        });
    }

    @Override
    public void onAttachContext(Context context) {
        // Each page is cast to LoanCalculatorFragment and asked to save its state with
        // getContext().
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            ((LoanCalculatorFragment) pagerAdapter.getItem(i)).saveState(getContext());
        }
    }
}
