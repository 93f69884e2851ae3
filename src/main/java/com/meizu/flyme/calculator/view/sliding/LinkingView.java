/*
 * A LinearLayout that slides its content vertically with a Scroller. open(offset) animates the
 * vertical scroll from 0 to offset and remembers the offset, and close() animates back from that
 * offset to 0. computeScroll drives each animation frame.
 */
package com.meizu.flyme.calculator.view.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class LinkingView extends LinearLayout {
    private Scroller scroller;
    /** slide duration in milliseconds */
    private int duration = 800;
    /** 滚动距离 */
    private int scrollOffset = 0;
    /** expanded state */
    public boolean expanded = false;

    public LinkingView(Context context) {
        super(context);

        initScroller(context);
    }

    public LinkingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initScroller(context);
    }

    /**
     * 初始化Scroller
     * @param context
     */
    private void initScroller(Context context) {
        scroller = new Scroller(context);
    }

    /**
     * advance the running scroll animation
     */
    @Override
    public void computeScroll() {
        // While the Scroller is still running, this moves the content to the current position and
        // schedules another frame; once it finishes, the scrolling stops.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    // open and show
    public void open(int offset) {
        expanded = true;
        // The scroll always starts from y = 0. For example, open(300) animates scrollY from 0 to
        // 300 over 800 ms.
        scroller.startScroll(0, 0, 0, offset, duration);
        this.scrollOffset = offset;
        invalidate();
    }

    // close and hide
    public void close() {
        expanded = false;
        // Reverses the last open. After open(300), this animates from 300 back to 0.
        scroller.startScroll(0, scrollOffset, 0, -scrollOffset, duration);
        invalidate();
    }

}
