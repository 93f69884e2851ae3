package com.meizu.flyme.calculator.util.lazyviewpager;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ruiwei.rv.calculator.R;

import java.util.List;

/**
 * One page per tab: the fragments of the given classes, each made with the same arguments.
 */
public class TabPagerAdapter extends LazyPagerAdapter {
    private final Context context;
    private final FragmentManager fragmentManager;
    private final List<String> classNames;
    private final Bundle args;

    public TabPagerAdapter(Context context, FragmentManager fragmentManager, List<String> classNames, Bundle args) {
        super(fragmentManager);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.classNames = classNames;
        this.args = args;
    }

    @Override
    public Fragment getItem(int position) {
        // Every page is made with the same args; a position at or past the list size throws.
        return Fragment.instantiate(context, classNames.get(position), args);
    }

    @Override
    public int getCount() {
        return classNames.size();
    }

    /**
     * The page at that position once the pager has made it, else null. The container is the
     * pager, or null for the one with the id viewpager.
     */
    public Fragment getFragment(ViewGroup container, int position) {
        // With a null container, the pager is taken to have the id R.id.viewpager; under any other
        // id the lookup finds nothing.
        int pagerId = container != null ? container.getId() : R.id.viewpager;
        // This is the tag FragmentPagerAdapter gives each page it adds, from the pager id and the
        // item id, which is the position here. It gives null until the page is made.
        return fragmentManager.findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }
}
