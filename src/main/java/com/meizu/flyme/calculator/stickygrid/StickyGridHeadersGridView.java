package com.meizu.flyme.calculator.stickygrid;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A grid that, given a StickyGridHeadersSimpleAdapter, starts each section on a new row with the
 * section's header cell, and keeps the header of the section at the top drawn over the first row.
 * Item clicks report the adapter's own positions. Any other adapter is shown as a plain grid.
 */
public class StickyGridHeadersGridView extends GridView {
    /**
     * Filler cell that pads a row, so the next section header starts in column 0.
     */
    private static final int BLANK = -1;

    private StickyGridHeadersSimpleAdapter sectioned;
    /** Per cell: the item position, -2 - position for a section's header, or BLANK. */
    private final ArrayList<Integer> cells = new ArrayList<>();
    private View stickyHeader;
    /** The column count the cells were laid out for. */
    private int builtColumns;

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!(adapter instanceof StickyGridHeadersSimpleAdapter)) {
            sectioned = null;
            super.setAdapter(adapter);
            return;
        }
        sectioned = (StickyGridHeadersSimpleAdapter) adapter;
        final SectionedAdapter cellAdapter = new SectionedAdapter();
        // A change in the sectioned adapter rebuilds the cells before the grid reads them.
        sectioned.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                cellAdapter.notifyDataSetChanged();
            }
        });
        super.setAdapter(cellAdapter);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        // Taps on header and blank cells are dropped. Item taps report the item's own position,
        // not the cell position.
        super.setOnItemClickListener((parent, view, position, id) -> {
            if (sectioned == null) {
                listener.onItemClick(parent, view, position, id);
            } else if (cells.get(position) >= 0) {
                listener.onItemClick(parent, view, cells.get(position), id);
            }
        });
    }

    /** Lays the sections out in rows; header ids are read once per item, in order. */
    private void buildCells() {
        cells.clear();
        builtColumns = getNumColumns();
        // Kept at one or more, so the modulo below never divides by zero or a negative count.
        int columns = Math.max(builtColumns, 1);
        // With MIN_VALUE as the start, the first item always opens a section unless its own header
        // id is MIN_VALUE.
        long lastHeader = Long.MIN_VALUE;
        for (int i = 0; i < sectioned.getCount(); i++) {
            long header = sectioned.getHeaderId(i);
            if (header != lastHeader) {
                // With 3 columns, items 0 and 1 in section A and item 2 in B, the cells are H0
                // BLANK BLANK, 0 1 BLANK, H2 BLANK BLANK, 2.
                while (cells.size() % columns != 0) {
                    cells.add(BLANK);
                }
                cells.add(-2 - i);
                while (cells.size() % columns != 0) {
                    cells.add(BLANK);
                }
                lastHeader = header;
            }
            cells.add(i);
        }
    }

    /** The column count is known only once measured: the cells are laid out again when it changes. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When the column count changes, the cells are rebuilt and measured again for the new
        // count.
        if (sectioned != null && getNumColumns() != builtColumns) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sectioned == null || cells.isEmpty() || getFirstVisiblePosition() >= cells.size()) {
            return;
        }
        // the header of the section that owns the first visible cell
        int header = -1;
        // Walks back from the first visible cell to the nearest header cell.
        for (int i = getFirstVisiblePosition(); i >= 0 && header < 0; i--) {
            if (cells.get(i) <= -2) {
                header = -2 - cells.get(i);
            }
        }
        if (header < 0) {
            return;
        }
        // The previous sticky view is reused. It is laid out by hand, because it is not a child of
        // the grid.
        stickyHeader = sectioned.getStickyHeaderView(header, stickyHeader, this);
        stickyHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        stickyHeader.layout(0, 0, getWidth(), stickyHeader.getMeasuredHeight());
        // Drawn after the children, at the top, so it covers the first row.
        stickyHeader.draw(canvas);
    }

    private class SectionedAdapter extends BaseAdapter {

        SectionedAdapter() {
            buildCells();
        }

        @Override
        public void notifyDataSetChanged() {
            buildCells();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            return cells.get(position) >= 0 ? sectioned.getItem(cells.get(position)) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Separate types keep item, blank and header views from being recycled into one
            // another.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            int cell = cells.get(position);
            return cell >= 0 ? 0 : cell == BLANK ? 1 : 2;
        }

        @Override
        public boolean isEnabled(int position) {
            // Headers and blanks take no taps and no selection.
            return cells.get(position) >= 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cell = cells.get(position);
            if (cell >= 0) {
                // The sectioned adapter receives its own item or header position, never the cell
                // position.
                return sectioned.getView(cell, convertView, parent);
            } else if (cell == BLANK) {
                return convertView != null ? convertView : new View(parent.getContext());
            }
            return sectioned.getHeaderView(-2 - cell, convertView, parent);
        }
    }
}
