package com.meizu.flyme.calculator.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Base of the keypad panels: inflates the panel layout, then binds its views and fills them.
 */
public abstract class ViewInflater {
    protected Context context;
    protected Resources resources;
    protected LayoutInflater inflater;
    protected int layoutId;

    public ViewInflater(Context context, int layoutId) {
        // A null inflater is replaced by LayoutInflater.from(context) on the first createView.
        this(context, null, layoutId);
    }

    public ViewInflater(Context context, LayoutInflater inflater, int layoutId) {
        this.context = context;
        this.resources = context.getResources();
        this.inflater = inflater;
        this.layoutId = layoutId;
    }

    /** Reads what the views need before the layout is inflated. */
    public abstract void preInflate(Context context);

    /** Looks up the views of the inflated layout and sets their listeners. */
    public abstract void bindViews(Context context, View view);

    /** Fills the bound views, for example from the saved state. */
    public abstract void setupViews(Context context);

    public View createView() {
        // The order is fixed: preInflate, then inflate, then bind, then set up. Subclasses may
        // rely on it.
        preInflate(context);
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // No parent is passed, so the root's layout params from the XML are dropped; the caller
        // adds the view.
        View view = inflater.inflate(layoutId, null);
        bindViews(context, view);
        setupViews(context);
        // Each call inflates a fresh view and binds again, replacing the views bound before.
        return view;
    }
}
