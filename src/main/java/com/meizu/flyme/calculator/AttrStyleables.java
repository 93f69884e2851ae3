package com.meizu.flyme.calculator;

import com.ruiwei.rv.calculator.R;

/**
 * The attribute sets that the views read from their XML attributes, in the order of their
 * indexes: the item rows read their small mode at index 3 of item, TabRecyclerView its
 * orientation at index 0 of recyclerview_style.
 */
public final class AttrStyleables {
    public static final int[] item = R.styleable.item;
    public static final int[] recyclerview_style = R.styleable.recyclerview_style;

    /**
     * Only the two arrays are read; no instance is ever made.
     */
    private AttrStyleables() {
    }
}
