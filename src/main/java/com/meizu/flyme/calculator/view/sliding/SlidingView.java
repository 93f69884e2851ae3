/*
 * A LinearLayout that slides its content in from one full screen height away and back out, using a
 * Scroller. After inflation it is placed off screen and made invisible. show() makes it visible
 * and slides it into place, and hide() starts the reverse slide. The opened flag records the last
 * request.
 */
package com.meizu.flyme.calculator.view.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class SlidingView extends LinearLayout {

    private Scroller scroller;

    /**
     * slide  毫秒
     */
    private int duration = 800;
    /**
     * visible
     */
    public boolean opened = false;
    /**
     * 滚动距离
     */
    private int screenHeight = 0;

    public SlidingView(Context context) {
        super(context);
        initScroller(context);
    }

    public SlidingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initScroller(context);
    }

    /**
     * Height in pixels of the default display, used as the slide distance.
     */
    private void readScreenHeight(Context ctx){
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenHeight= dm.heightPixels;
    }

    private void initScroller(Context context) {
        scroller = new Scroller(context);
        // The screen height must be read before any slide uses it as a distance.
        readScreenHeight(context);
    }

    /**
     * advance the running scroll animation
     */
    @Override
    public void computeScroll() {
        // While the Scroller is still running, this moves the content to the current position and
        // schedules another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // A zero-duration scroll jumps straight to scrollY = -screenHeight. For example, with a
        // 1920 px screen the content is drawn 1920 px lower, outside the view.
        scroller.startScroll(0, 0, 0, -screenHeight, 0);
        setVisibility(View.INVISIBLE);
        invalidate();
    }

    // show
    public void show() {
        // Made visible before the slide starts so the movement can be seen.
        setVisibility(View.VISIBLE);

        // Animates from -screenHeight back to 0, bringing the content into place over 800 ms.
        scroller.startScroll(0, -screenHeight, 0, screenHeight, duration);
        invalidate();
        opened = true;
    }

    // hide
    public void hide() {
        // Animates from 0 to -screenHeight, the same off-screen position set after inflation.
        scroller.startScroll(0, 0, 0, -screenHeight, duration);
        invalidate();
        opened = false;

        setVisibility(View.INVISIBLE);
    }

}
