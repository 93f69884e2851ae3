/*
 * Extends the pinned-header list with a FastScrollLetter index bar drawn along its side. The
 * constructor builds the bar from dimension and colour resources and the A–Z letters. It then
 * installs a scroll listener that hides the bar while the list is scrolling and fades it back in
 * after scrolling stops. Size changes and touch events are forwarded to the bar, which sees each
 * touch before the list does.
 */
package com.meizu.flyme.calculator.view.pinnedheaderlist;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.AbsListView;

import com.meizu.common.interpolator.PathInterpolatorCompat;
import com.meizu.common.widget.FastScrollLetter;
import com.meizu.common.widget.PinnedHeaderListView;
import com.ruiwei.rv.calculator.R;

import java.util.HashMap;
import java.util.Map;

public class PinnedHeaderLetterListView extends PinnedHeaderListView {
    /**
     * Stores the display letters for fast scroll
     */
    private static final String[] letters = {
            "A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z",
    };

    /**
     * Created in initView during construction, so every other method can use it without a null
     * check.
     */
    private FastScrollLetter fastScroller;

    /**
     * The last scroll state seen, compared with the new one to detect the start and end of a
     * scroll.
     */
    private int scrollState;

    public PinnedHeaderLetterListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderLetterListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinnedHeaderLetterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        // Curve shared by both fade animations below.
        final Interpolator textColorInterpolator = new PathInterpolatorCompat(0.33f, 0f, 0.67f, 1);
        setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                try {
                    // Idle to moving: the bar fades out almost at once, over 10 ms.
                    if( PinnedHeaderLetterListView.this.scrollState == OnScrollListener.SCROLL_STATE_IDLE &&
                            scrollState != OnScrollListener.SCROLL_STATE_IDLE){
                        fastScroller
                                .animate()
                                .alpha(1)
                                .alpha(0)
                                .setInterpolator(textColorInterpolator)
                                .setStartDelay(0)
                                .setDuration(10).start();
                    }else if( PinnedHeaderLetterListView.this.scrollState != OnScrollListener.SCROLL_STATE_IDLE &&
                            scrollState == OnScrollListener.SCROLL_STATE_IDLE){
                        fastScroller
                                .animate()
                                .alpha(0)
                                .alpha(1)
                                .setDuration(160)
                                .setInterpolator(textColorInterpolator)
                                .setStartDelay(400)
                                .start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Updated after the checks above, so the next callback compares against this
                // state.
                PinnedHeaderLetterListView.this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The bar lays itself out against the list's new size.
        fastScroller.onSizeChanged(w, h, oldW, oldH);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch consumed by the letter bar is not passed on, so the list does not scroll while
        // the bar is being dragged.
        if (fastScroller.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void initView(Context   context) {

        fastScroller = new FastScrollLetter(context, this, 1);
        Resources resources = getResources();
        // Bar geometry comes from resources so it can vary by screen density.
        int letterWidth = resources.getDimensionPixelSize(R.dimen.mzc_fast_scroll_letter_letterWidth);
        int marginTop = resources.getDimensionPixelSize(R.dimen.mzc_fast_scroll_letter_marginTop);
        int marginBottom = resources.getDimensionPixelSize(R.dimen.mzc_fast_scroll_letter_marginBottom);
        int marginEnd = resources.getDimensionPixelSize(R.dimen.mzc_fast_scroll_letter_marginEnd);
        int headerHeight = resources.getDimensionPixelSize(R.dimen.mzc_fast_scroll_letter_headerHeight);
        fastScroller.setLetterParam(-1,
                -1,
                marginTop,
                marginBottom,
                marginEnd,
                letterWidth);
        fastScroller.setHeaderHeight(headerHeight);
        fastScroller.setBackground(null);
        fastScroller.setFastScrollAlwaysVisible(true);
        // Takes two colours: the section font colour and white.
        fastScroller.setLetterActiveColor(resources.getColor(R.color.city_section_font_color),resources.getColor(R.color.white));
        // Every letter gets the same grey overlay background.
        Map<String,String> overlayTextBackgroundColor = new HashMap<>();
        for(int i=0;i<letters.length;i++){
            overlayTextBackgroundColor.put(letters[i],"#cccccc");
        }
        fastScroller.setOverlayTextBackgroundColor(overlayTextBackgroundColor);
        // The platform's own fast scroller is switched off, so only the custom letter bar is
        // shown.
        setFastScrollAlwaysVisible(false);
        setFastScrollEnabled(false);
        setVerticalScrollBarEnabled(true);


        fastScroller.setLetters(letters);
    }

    /**
     * Replaces the default A–Z letters shown in the bar.
     */
    public void setLetters(String[] letters) {
        if (fastScroller != null) {
            fastScroller.setLetters(letters);
        }
    }

}
