package com.meizu.flyme.calculator.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the main screen and of the tools with tabs.
 */
public class CalculatorViewPager extends ViewPager {

    /**
     * Only the layout constructor exists, so this pager is made from XML.
     */
    public CalculatorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
