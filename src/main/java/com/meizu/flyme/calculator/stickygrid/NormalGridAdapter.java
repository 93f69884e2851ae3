/*
 * Turns two caller-owned lists, paired by index, into grid cells that each show a name and its key
 * text.
 */
package com.meizu.flyme.calculator.stickygrid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ruiwei.rv.calculator.R;

import java.util.List;

/**
 * The unit picker's cells: each unit's name with its symbol. The lists are the caller's, so a
 * change shows after notifyDataSetChanged.
 */
public class NormalGridAdapter extends BaseAdapter {
    private final List<String> names;
    private final List<String> keys;
    private final int itemLayout;

    public NormalGridAdapter(List<String> names, List<String> keys, int itemLayout) {
        // The lists are stored as given, so the caller changes them and then calls
        // notifyDataSetChanged.
        this.names = names;
        this.keys = keys;
        this.itemLayout = itemLayout;
    }

    @Override
    public int getCount() {
        // The count comes from names alone, so keys needs an entry at every such index or getView
        // throws.
        return names.size();
    }

    @Override
    public String getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever the lists change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell is reused as it is, and both texts are rewritten below for every
            // position.
            convertView = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text1)).setText(names.get(position));
        ((TextView) convertView.findViewById(R.id.key_text)).setText(keys.get(position));
        return convertView;
    }
}
