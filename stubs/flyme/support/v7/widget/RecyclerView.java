/*
 * Stand-in for the vendor support library's RecyclerView, over androidx's.
 */
package flyme.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    /** Base of the grid span lookups. */
    public abstract static class SpanSizeLookup {
    }

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
