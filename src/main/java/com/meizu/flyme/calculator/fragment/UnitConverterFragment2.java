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
    private Context context ;

    private void addPageChangeListener() {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.i() {
                private int scrollState = 0;

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                    ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
                    // Skips positions beyond the tab count.
                    if (actionBar != null && position < actionBar.h()) {
                        actionBar.a(position, positionOffset, scrollState);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
                    if (actionBar != null && position < actionBar.h()) {
                        actionBar.f(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Kept so onPageScrolled can pass the latest drag state to the tab indicator.
                    this.scrollState = state;
                }
            });
        }
    }

    private void setupActionBar() {
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (actionBar != null) {
            actionBar.n();
            actionBar.a((View) null);
            actionBar.e(true);
            actionBar.f(true);
            // Tab order must match page order: length, area, volume, weight; length starts
            // selected.
            actionBar.d(2);
            actionBar.g(true);
            actionBar.h(false);
            actionBar.c(com.meizu.common.res.R.drawable.mz_titlebar_ic_list);
            Drawable bgDrawable = new ColorDrawable(v().getColor(com.meizu.common.R.color.transparent));
            actionBar.b(bgDrawable);
            String unitConverterTabName = b(R.string.tab_length);
            actionBar.a(actionBar.l().a(unitConverterTabName).a(tabListener), true);
            String convertRateTabName = b(R.string.tab_area);
            actionBar.a(actionBar.l().a(convertRateTabName).a(tabListener), false);
            String convertConversionTabName = b(R.string.tab_volume);
            actionBar.a(actionBar.l().a(convertConversionTabName).a(tabListener), false);
            String calculateConversionTabName = b(R.string.tab_weight);
            actionBar.a(actionBar.l().a(calculateConversionTabName).a(tabListener), false);
        }
    }

    private ActionBar.h tabListener = new ActionBar.h() {
        public void a(ActionBar.g tab, androidx.fragment.app.r ft) {
        }
        public void b(ActionBar.g tab, androidx.fragment.app.r ft) {
            // Checks against the adapter count, so tabs for pages not yet added do nothing.
            if (viewPager != null && tab.g() < pagerAdapter.getCount()) {
                viewPager.setCurrentItem(tab.g());
            }
        }
        public void c(ActionBar.g tab, androidx.fragment.app.r ft) {
        }
    };

    @Override
    public boolean isInputEnabled() {
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        // Pages that are not UnitConverterFragment never consume back.
        if (fragment != null && fragment instanceof UnitConverterFragment) {
            return ((UnitConverterFragment)fragment).isUnitPadEnabled();
        }
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    private void initViewPager(View rootView) {
        viewPager = (CalculatorViewPager) rootView.findViewById(R.id.viewpager);
        androidx.fragment.app.j fragmentManager = j();
        List<String> fragments = new ArrayList<>();
        // The adapter keeps this list; names added later appear after notifyDataSetChanged.
        pagerAdapter = new LoanPagerAdapter(context, fragmentManager , fragments);
        fragments.add(LengthConverterFragment.class.getName());
        viewPager.setAdapter(pagerAdapter);

        // Three offscreen pages keep all four converters alive once they are added.
        viewPager.setOffscreenPageLimit(3);
        // the remaining pages are added once the main thread is idle
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                fragments.add(UnitConvertFragment.class.getName());
                fragments.add(VolumeFragment.class.getName());
                fragments.add(WeightConverterFragment.class.getName());
                pagerAdapter.notifyDataSetChanged();
                // Returning false runs this only once, adding the three pages in tab order.
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_main, container, false);
        // context must be set first: the adapter, listeners and setupActionBar all use it.
        context = d();
        initViewPager(rootView);
        addPageChangeListener();
        setupActionBar();
        return rootView;
    }

    public void dispatchClick(View v) {
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        // Clicks reach only UnitConverterFragment pages; others ignore them.
        if (fragment != null && fragment instanceof  UnitConverterFragment) {
            ((UnitConverterFragment)fragment).onClick(v);
        }
    }

    @Override
    public void onAttachContext(Context context) {
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        // The context is passed only to UnitConverterFragment pages.
        if (fragment != null && fragment instanceof UnitConverterFragment) {
            ((UnitConverterFragment) fragment).setContext(context);
        }
    }

}
