/*
 * Extends RecyclerView's span-size lookup with a method that takes both an adapter position and
 * the span count.
 */
package flyme.support.v7.widget.grid;

import flyme.support.v7.widget.RecyclerView;

public class GridSpanSizeLookup extends RecyclerView.SpanSizeLookup {
    public int getSpanSize(int adapterPosition, int spanCount) {
        throw null;
    }
}
