package com.meizu.flyme.calculator.util.lazyviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the geometry pages; its adapter makes each page the first time the pager needs it.
 */
public class LazyViewPager extends ViewPager {

    /**
     * Only the layout-inflation constructor exists, so this pager can only be made from XML.
     */
    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
