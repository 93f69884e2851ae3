/*
 * A RecyclerView that always installs a LinearLayoutManager. The orientation comes either from a
 * constructor argument or, when inflated from XML, from the recyclerview_style styleable.
 */
package com.meizu.flyme.calculator.view.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.meizu.flyme.calculator.AttrStyleables;

import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.RecyclerView;

public class TabRecyclerView extends RecyclerView {

    /**
     * Code-built instance: the orientation is passed in directly and no attributes are read.
     */
    public TabRecyclerView(Context context, int orientation) {
        super(context);
        setupLayoutManager(context, orientation);
    }

    public TabRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleables.recyclerview_style, defStyleAttr, 0);
        // Reads the first attribute in the styleable array, defaulting to 1, and passes it
        // unchanged to setOrientation.
        int orientation = a.getInt(0, 1);
        // The TypedArray is recycled once the value is read, since it is not needed for the
        // layout-manager setup.
        a.recycle();
        setupLayoutManager(context, orientation);
    }

    private void setupLayoutManager(Context context, int orientation) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(orientation);
        setLayoutManager(layoutManager);
    }
}
