/*
 * Stand-in for the common library's sectioned list adapter: the items of its partitions, with a
 * header row before the first item of each section (sections from the indexer), and the header
 * that PinnedHeaderListView pins at the top of the list.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class PinnedHeaderIndexerArrayAdapter<T> extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private final ArrayList<List<T>> partitions = new ArrayList<>();
    private final ArrayList<Boolean> partitionHeaders = new ArrayList<>();
    private SectionIndexer indexer;
    private boolean sectionHeadersShown;
    private boolean sectionHeaderDisplayEnabled;
    private View pinnedHeaderView;
    /** Per row: the section index for a header row, or -1 - itemIndex for an item row. */
    private final ArrayList<Integer> rows = new ArrayList<>();
    private final ArrayList<T> items = new ArrayList<>();

    public PinnedHeaderIndexerArrayAdapter(Context context, List<T> objects) {
        this.context = context;
        partitions.add(objects);
        partitionHeaders.add(false);
        buildRows();
    }

    public Context getContext() {
        return context;
    }

    public void changePartition(int partition, List<T> objects) {
        partitions.set(partition, objects);
        notifyDataSetChanged();
    }

    public void setHasHeader(int partition, boolean hasHeader) {
        partitionHeaders.set(partition, hasHeader);
    }

    public void showSectionHeaders(boolean show) {
        sectionHeadersShown = show;
        notifyDataSetChanged();
    }

    public void setSectionHeaderDisplayEnabled(boolean enabled) {
        sectionHeaderDisplayEnabled = enabled;
        notifyDataSetChanged();
    }

    public void setIndexer(SectionIndexer indexer) {
        this.indexer = indexer;
        notifyDataSetChanged();
    }

    public SectionIndexer getIndexer() {
        return indexer;
    }

    private void buildRows() {
        rows.clear();
        items.clear();
        for (List<T> partition : partitions) {
            if (partition != null) {
                items.addAll(partition);
            }
        }
        int lastSection = -1;
        for (int i = 0; i < items.size(); i++) {
            if (sectionHeadersShown && sectionHeaderDisplayEnabled && indexer != null) {
                int section = indexer.getSectionForPosition(i);
                if (section != lastSection) {
                    rows.add(section);
                    lastSection = section;
                }
            }
            rows.add(-1 - i);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        buildRows();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public T getItem(int position) {
        int row = rows.get(position);
        return row < 0 ? items.get(-1 - row) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) < 0 ? TYPE_ITEM : TYPE_HEADER;
    }

    @Override
    public boolean isEnabled(int position) {
        return rows.get(position) < 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /** The section of a row: its own for a header row, its item's for an item row. */
    public int getSectionForRow(int position) {
        int row = rows.get(position);
        if (row >= 0) {
            return row;
        }
        return indexer != null ? indexer.getSectionForPosition(-1 - row) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int row = rows.get(position);
        if (row >= 0) {
            View view = convertView != null ? convertView : newSectionHeaderView(context, row, row, parent);
            bindSectionHeaderView(view, context, row, row);
            return view;
        }
        int index = -1 - row;
        int section = getSectionForRow(position);
        int positionInSection = indexer != null ? index - indexer.getPositionForSection(section) : index;
        T item = items.get(index);
        View view = convertView != null ? convertView
                : newView(context, index, section, item, positionInSection, section, parent);
        bindView(view, context, index, section, item, positionInSection, section);
        return view;
    }

    /** The row where a section starts: its header row, or its first item's row. */
    public int getRowForSection(int section) {
        int item = indexer != null ? indexer.getPositionForSection(section) : 0;
        for (int i = 0; i < rows.size(); i++) {
            int row = rows.get(i);
            if (row < 0 && -1 - row >= item) {
                return i > 0 && rows.get(i - 1) >= 0 ? i - 1 : i;
            }
        }
        return Math.max(rows.size() - 1, 0);
    }

    /** The header pinned at the top of the list, bound to the section of the given row. */
    View getPinnedHeaderView(int position, ViewGroup parent) {
        if (pinnedHeaderView == null) {
            pinnedHeaderView = createPinnedSectionHeaderView(context, parent);
        }
        setPinnedSectionHeaderView(pinnedHeaderView, getSectionForRow(position));
        return pinnedHeaderView;
    }

    protected abstract View newView(Context context, int position, int sectionIndex, T item,
            int positionInSection, int displayedSectionIndex, ViewGroup parent);

    protected abstract void bindView(View view, Context context, int position, int sectionIndex, T item,
            int positionInSection, int displayedSectionIndex);

    protected abstract View newSectionHeaderView(Context context, int sectionIndex, int displayedSectionIndex,
            ViewGroup parent);

    protected abstract View createPinnedSectionHeaderView(Context context, ViewGroup parent);

    /** Shows the section's title, when the header is a text view. */
    protected void bindSectionHeaderView(View view, Context context, int sectionIndex, int displayedSectionIndex) {
        Object[] sections = indexer != null ? indexer.getSections() : null;
        if (view instanceof TextView && sections != null && sectionIndex < sections.length) {
            ((TextView) view).setText(String.valueOf(sections[sectionIndex]));
        }
    }

    protected void setPinnedSectionHeaderView(View pinnedHeaderView, int section) {
        bindSectionHeaderView(pinnedHeaderView, context, section, section);
    }
}
