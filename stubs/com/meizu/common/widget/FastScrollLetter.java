/*
 * Stand-in for the common library's letter fast scroller: a column of letters along the right
 * edge of a list, drawn over it; touching a letter jumps the list to that letter's section (from
 * the adapter's SectionIndexer).
 */
package com.meizu.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FastScrollLetter extends View {
    private final AbsListView list;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] letters = new String[0];
    private int marginTop;
    private int marginBottom;
    private int marginEnd;
    private int letterWidth;
    private int headerHeight;
    private int normalColor;
    private int activeColor;
    private int activeIndex = -1;
    private boolean alwaysVisible;
    private boolean tracking;
    private Map<String, String> overlayColors = new HashMap<>();

    private final Drawable letterBar = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            if (letters.length == 0 || (!alwaysVisible && !tracking) || FastScrollLetter.this.getAlpha() == 0) {
                return;
            }
            float step = getBounds().height() / (float) letters.length;
            paint.setTextSize(Math.min(step * 0.8f, letterWidth));
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < letters.length; i++) {
                String bubble = overlayColors.get(letters[i]);
                if (tracking && i == activeIndex && bubble != null) {
                    paint.setColor(Color.parseColor(bubble));
                    canvas.drawCircle(getBounds().centerX(), getBounds().top + step * (i + 0.5f), step / 2, paint);
                }
                paint.setColor(i == activeIndex ? activeColor : normalColor);
                canvas.drawText(letters[i], getBounds().centerX(), getBounds().top + step * (i + 0.8f), paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public FastScrollLetter(Context context, AbsListView list, int style) {
        super(context);
        this.list = list;
        list.getOverlay().add(letterBar);
    }

    public void setLetterParam(int textSize, int textColor, int marginTop, int marginBottom, int marginEnd,
            int letterWidth) {
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
        this.marginEnd = marginEnd;
        this.letterWidth = letterWidth;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void setFastScrollAlwaysVisible(boolean alwaysVisible) {
        this.alwaysVisible = alwaysVisible;
    }

    public void setLetterActiveColor(int normalColor, int activeColor) {
        this.normalColor = normalColor;
        this.activeColor = activeColor;
    }

    /** The bubble colour of each letter while it is touched. */
    public void setOverlayTextBackgroundColor(Map<String, String> colors) {
        overlayColors = colors;
    }

    public void setLetters(String[] letters) {
        this.letters = Arrays.copyOf(letters, letters.length);
        list.invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        letterBar.setBounds(w - marginEnd - letterWidth, headerHeight + marginTop, w - marginEnd, h - marginBottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            tracking = letters.length > 0 && event.getX() >= letterBar.getBounds().left
                    && event.getY() >= letterBar.getBounds().top && event.getY() <= letterBar.getBounds().bottom;
        }
        if (!tracking) {
            return false;
        }
        int index = (int) ((event.getY() - letterBar.getBounds().top) * letters.length / letterBar.getBounds().height());
        jumpTo(Math.max(0, Math.min(letters.length - 1, index)));
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            tracking = false;
        }
        list.invalidate();
        return true;
    }

    private void jumpTo(int letterIndex) {
        activeIndex = letterIndex;
        Adapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        int row;
        if (adapter instanceof PinnedHeaderIndexerArrayAdapter) {
            row = ((PinnedHeaderIndexerArrayAdapter<?>) adapter).getRowForSection(letterIndex);
        } else if (adapter instanceof SectionIndexer) {
            row = ((SectionIndexer) adapter).getPositionForSection(letterIndex);
        } else {
            return;
        }
        if (list instanceof ListView) {
            row += ((ListView) list).getHeaderViewsCount();
        }
        list.setSelection(row);
    }
}
