/*
 * Adapter for the calculator history list: it keeps entries as text in memory and persists them as
 * one underscore-joined string. setHistory splits a saved string, passes each entry through
 * NumberUtils and the optional formatter, and replaces the list; joinHistory produces the string
 * to save again. addItem, trimHistory and clearItems change the list under one static lock shared
 * by all instances, and each change notifies the list view. getView inflates a small or regular
 * row layout and gives each row's text view the caller's click listener.
 */
package com.meizu.flyme.calculator.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meizu.flyme.calculator.format.FunctionSpanFormatter;
import com.meizu.flyme.calculator.util.NumberUtils;
import com.ruiwei.rv.calculator.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private static final String TAG = HistoryAdapter.class.getSimpleName();
    private final boolean smallLayout;
    /**
     * Static, so the lock is shared by every adapter instance, not just this one.
     */
    private static final Object LOCK = new Object();
    private LayoutInflater inflater;
    private List<CharSequence> items = new ArrayList<CharSequence>();
    private View.OnClickListener clickListener;

    public HistoryAdapter(Context context, boolean smallLayout, View.OnClickListener listener) {
        this.smallLayout = smallLayout;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = listener;
    }

    public void setHistory(String history, FunctionSpanFormatter formatter) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(history)) {
            // Entries are separated by underscores, and split drops the trailing empty piece that
            // joinHistory leaves, so "1+2_3_" gives two entries.
            String[] strs = history.split("_");
            for(int i = 0;i < strs.length;i++){
                String str = strs[i];
                str = NumberUtils.removeCommas(str);
                str = NumberUtils.formatExpression(str);
                if (formatter != null) {
                    // Only the formatted text is kept, because toString drops any spans the
                    // formatter added.
                    list.add(formatter.format(str).toString());
                } else {
                    list.add(str);
                }
            }
        }
        if (items != null) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public String joinHistory() {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Each entry is trimmed and followed by a separator, so entries 1+2 and 3 give
                // "1+2_3_", which setHistory reads back as the same two entries.
                sb.append(items.get(i).toString().trim()).append("_");
            }
        }
        return sb.toString();
    }

    // Keeps only the latest 11 entries.
    public void trimHistory(){
        synchronized (LOCK) {
            if(items != null && items.size() >= 11) {
                // With 15 entries len is 4, and removing index 0 four times drops the oldest four,
                // leaving 11; with exactly 11, nothing is removed but the view is still notified.
                final int len = items.size() - 11;
                for(int i = 0;i < len;i++) {
                    items.remove(0);
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CharSequence sequence = items.get(position);
        HistoryViewHolder holder = null;
        // Rows are inflated once and their text view is cached in the tag; later calls take the
        // holder from the recycled view.
        if (view == null) {
            if (smallLayout) {
                view = inflater.inflate(R.layout.small_history_item, null);
            } else {
                view = inflater.inflate(R.layout.history_item, null);
            }
            holder = new HistoryViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.edit_text);
            view.setTag(holder);
        } else {
            holder = (HistoryViewHolder) view.getTag();
        }
        holder.textView.setText(sequence);
        // This logging listener stays only when no click listener was supplied; otherwise the one
        // set below replaces it.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: " + ((TextView) view).getText().toString());
            }
        });
        // Keeps the keyboard from opening and disables long press on the row text.
        holder.textView.setShowSoftInputOnFocus(false);
        holder.textView.setLongClickable(false);

        if (clickListener != null) {
            holder.textView.setOnClickListener(clickListener);
        }
        return view;
    }

    @Override
    public CharSequence getItem(int position) {
        return (items == null) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearItems(){
        synchronized (LOCK) {
            if (items != null) {
                items.clear();
                notifyDataSetChanged();
            }
        }
    }

    public void addItem(CharSequence charSequence){
        synchronized (LOCK) {
            // Stored as a plain String, so any spans in the given text are dropped.
            String str = charSequence.toString();
            if (items != null) {
                items.add(str);
                notifyDataSetChanged();
            }
        }
    }

    static class HistoryViewHolder {
        public TextView textView;
    }
}
