package com.meizu.flyme.calculator.view;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.ruiwei.rv.calculator.R;

/**
 * Places the guideline between the history and the keypad: the basic pad takes the lower 60% of
 * the screen, the scientific pad 70%. The navigation bar's height pads the bottom, so the keys
 * stay above it. The app bar sits above this layout, so the status bar needs no room here.
 */
public class GuidelinePositioner {
    /**
     * Fractions measured from the top: 0.4 leaves the lower 60% to the basic pad, 0.3 leaves 70%
     * to the scientific pad.
     */
    private static final float BASIC_PAD_TOP = 0.4f;
    private static final float SCIENCE_PAD_TOP = 0.3f;

    private int bottomInset;
    private boolean basic = true;

    public GuidelinePositioner(int deviceType, int navigationBarHeight, int statusBarHeight) {
        this.bottomInset = navigationBarHeight;
    }

    public void relayout(ConstraintLayout layout) {
        Guideline guideline = layout.findViewById(R.id.pad_guideline);
        guideline.setGuidelinePercent(basic ? BASIC_PAD_TOP : SCIENCE_PAD_TOP);
        // Only the bottom padding changes; the other sides keep what the layout already has.
        layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingRight(), bottomInset);
    }

    public void applyInsets(ConstraintLayout layout, int top, int bottom) {
        // The new inset replaces the navigation bar height given to the constructor.
        bottomInset = bottom;
        relayout(layout);
    }

    public void switchMode(ConstraintLayout layout, boolean isBasic) {
        basic = isBasic;
        relayout(layout);
    }
}
