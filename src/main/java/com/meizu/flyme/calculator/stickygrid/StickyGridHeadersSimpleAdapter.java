package com.meizu.flyme.calculator.stickygrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A grid adapter whose items fall into sections: items with the same header id share a section,
 * shown under one header; the header of the section at the top stays pinned.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
    /**
     * Positions that return equal ids form one section, so one header is drawn for all of them.
     */
    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);

    View getStickyHeaderView(int position, View convertView, ViewGroup parent);
}
