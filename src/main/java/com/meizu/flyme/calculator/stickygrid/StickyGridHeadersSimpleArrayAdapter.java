/*
 * Backs a grid with sticky section headers, where each item is shown as text with an optional key
 * label and a flag image chosen from that key. Headers group items by the first letter that
 * PinyinInitials derives from each item's text. getHeaderId computes the header id for a position
 * and also appends that letter to mItemTitle, which getHeaderView and getStickyHeaderView later
 * read back, so header ids have to be requested before header views. While mIsNorSearching is
 * true, the first mAlwaysUsingSize rows share one fixed header and add no title. refreshAdapter
 * clears the recorded titles before asking the grid to redraw.
 */
package com.meizu.flyme.calculator.stickygrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.common.R;
import com.meizu.flyme.calculator.pinyin.PinyinInitials;
import com.meizu.flyme.calculator.util.CalculatorUtils;
import com.meizu.flyme.calculator.util.CurrencyFlags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StickyGridHeadersSimpleArrayAdapter<T> extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    /**
     * Keeps the header's title view in the header view's tag, so a recycled header skips
     * findViewById.
     */
    protected static class HeaderViewHolder {
        public TextView textView;
    }

    /**
     * Keeps an item row's flag image, key label and title views, stored as the row's tag.
     */
    protected static class ViewHolder {
        public ImageView imageView;
        public TextView keyTextView;
        public TextView textView;
    }

    protected static final String TAG = StickyGridHeadersSimpleArrayAdapter.class.getSimpleName();
    /**
     * Number of leading rows grouped under the fixed header while mIsNorSearching is true;
     * setAlwaysUsingSize replaces it.
     */
    private int mAlwaysUsingSize;
    Context mContext;
    private int mHeaderResId;
    private int[] mImageList;
    private LayoutInflater mInflater;
    /**
     * Holds one key per position, read by getView with the same index as mItems, shown as the key
     * label and used to pick the flag image.
     */
    private ArrayList<String> mItemKey;

    /**
     * Header letters that getHeaderId appends for rows outside the fixed group; getHeaderView
     * indexes into this list by position.
     */
    private ArrayList<CharSequence> mItemTitle;
    private int mItemResId;
    private List<T> mItems;
    /**
     * Replaced in init by CalculatorUtils.isChinese for the application context; when it is false,
     * getView hides the key label.
     */
    private boolean mIsChineseVersion;
    /**
     * When true, the fixed leading group is active; when false, every row's header comes from its
     * own letter and mItemTitle is read without an offset.
     */
    public boolean mIsNorSearching;

    public StickyGridHeadersSimpleArrayAdapter(Context context, List<T> list, int headerResId, int itemResId, ArrayList<String> itemKey, int alwaysUsingSize) {
        mIsChineseVersion = true;
        mItemTitle = new ArrayList<>();
        mIsNorSearching = true;
        init(context, list, headerResId, itemResId, itemKey, alwaysUsingSize);
    }

    public StickyGridHeadersSimpleArrayAdapter(Context context, T[] arrayItem, int headerResId, int itemResId, ArrayList<String> itemKey, int alwaysUsingSize) {
        mIsChineseVersion = true;
        mItemTitle = new ArrayList<>();
        mIsNorSearching = true;
        // Arrays.asList wraps the array as a fixed-size list view, so the adapter reads the same
        // elements the caller passed.
        init(context, Arrays.asList(arrayItem), headerResId, itemResId, itemKey, alwaysUsingSize);
    }

    private void init(Context context, List<T> list, int headerResId, int itemResId, ArrayList<String> itemKey, int alwaysUsingSize) {
        mItems = list;
        mHeaderResId = headerResId;
        mItemResId = itemResId;
        mItemKey = itemKey;
        mAlwaysUsingSize = alwaysUsingSize;
        mInflater = LayoutInflater.from(context);
        Context appContext = context.getApplicationContext();
        mIsChineseVersion = CalculatorUtils.isChinese(appContext);
        mContext = context;
    }


    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Rows 0 to mAlwaysUsingSize-1 all return id 200 while not searching, so they sit under
        // one header. For example, with mAlwaysUsingSize 3, positions 0 to 2 return 200 and
        // position 3 falls through to the letter lookup.
        if (mIsNorSearching) {
            if (position >= 0) {
                if (position < mAlwaysUsingSize) {
                    return 200L;
                }
            }
        }
        T obj = getItem(position);
        // Non-text items go through String.valueOf, so a null item becomes the text "null" at this
        // point.
        CharSequence itemString =
                (obj instanceof CharSequence ? (CharSequence) obj : String.valueOf(obj));
        CharSequence cs = PinyinInitials.getFirstLetter(itemString.toString());
        // Every call appends, even for a position seen before. The id is the letter's char code,
        // so items with the same first letter share a header.
        mItemTitle.add(cs);
        return cs.charAt(0);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // A null convertView, or one tagged with something other than a HeaderViewHolder, is
        // inflated fresh; only a view tagged with a HeaderViewHolder is reused.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(mHeaderResId, parent, false);
            holder.textView = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else if (convertView.getTag() instanceof HeaderViewHolder) {
            holder = (HeaderViewHolder) convertView.getTag();
        } else {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(mHeaderResId, parent, false);
            holder.textView = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        }
        // The fixed group's header shows a constant symbol. Other rows read mItemTitle at position
        // minus mAlwaysUsingSize, because the fixed rows never add an entry; while searching, no
        // offset applies.
        if (mIsNorSearching) {
            if (position >= 0 && position < mAlwaysUsingSize) {
                holder.textView.setText("\u2605");
            } else {
                holder.textView.setText(mItemTitle.get(position - mAlwaysUsingSize));
            }
        } else {
            holder.textView.setText(mItemTitle.get(position));
        }

        return convertView;
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getStickyHeaderView(int position, View convertView, ViewGroup parent) {
        // Builds the normal header, then hides its divider if the layout has one, so the pinned
        // copy is drawn without it.
        convertView = getHeaderView(position, convertView, parent);
        if (convertView != null) {
            View view = convertView.findViewById(R.id.divider);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Same reuse rule as for headers: only a view already tagged with a ViewHolder is
        // recycled.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(mItemResId, parent, false);
            holder.textView = (TextView) convertView.findViewById(com.ruiwei.rv.calculator.R.id.text1);
            holder.imageView = (ImageView) convertView.findViewById(com.ruiwei.rv.calculator.R.id.image_view);
            holder.keyTextView = (TextView) convertView.findViewById(com.ruiwei.rv.calculator.R.id.key_text);
            convertView.setTag(holder);
        } else if (convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = mInflater.inflate(mItemResId, parent, false);
            holder.textView = (TextView) convertView.findViewById(com.ruiwei.rv.calculator.R.id.text1);
            holder.imageView = (ImageView) convertView.findViewById(com.ruiwei.rv.calculator.R.id.image_view);
            holder.keyTextView = (TextView) convertView.findViewById(com.ruiwei.rv.calculator.R.id.key_text);
            convertView.setTag(holder);
        }

        T obj = getItem(position);
        // A null item returns early, so a recycled row keeps its previous text, key and flag.
        if (obj == null) return convertView;
        CharSequence itemString;
        if (obj instanceof CharSequence) {
            itemString = (CharSequence) obj;
            holder.textView.setText(itemString);
        } else {
            itemString = obj.toString();
            holder.textView.setText(itemString);
        }
        // A position equal to the key list's length is moved back one so the last key is reused.
        // For example, with 5 keys, position 5 reads key 4.
        if (position == mItemKey.size()) {
            position--;
        }

        if (!mIsChineseVersion) {
            holder.keyTextView.setVisibility(View.GONE);
        } else {
            holder.keyTextView.setVisibility(View.VISIBLE);
        }
        String keyText = mItemKey.get(position);
        // A null key leaves the label and flag from whatever row this view showed before.
        if (keyText != null) {
            holder.keyTextView.setText(keyText);
            holder.imageView.setImageResource(CurrencyFlags.getCurrencyFlag(keyText));
        }

        return convertView;
    }

    public void refreshAdapter() {
        // Titles are cleared before redrawing because getHeaderId appends again for every position
        // it is asked about.
        mItemTitle.clear();
        notifyDataSetChanged();
    }

    public void setAlwaysUsingSize(int size) {
        // Only stores the value and does not notify the grid; it takes effect on the next header
        // lookup.
        mAlwaysUsingSize = size;
    }
}
