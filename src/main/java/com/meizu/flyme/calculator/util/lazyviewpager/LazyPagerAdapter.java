package com.meizu.flyme.calculator.util.lazyviewpager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Adapter of a LazyViewPager: each page is a fragment, made when the pager first shows it or one
 * of its neighbours.
 */
public abstract class LazyPagerAdapter extends FragmentPagerAdapter {

    public LazyPagerAdapter(FragmentManager fragmentManager) {
        // FragmentPagerAdapter keeps made fragments in the manager and detaches, rather than
        // destroys, pages that scroll away.
        super(fragmentManager);
    }

    /** Marks the fragments that are pages of a LazyViewPager. */
    public interface LazyItem {
    }
}
