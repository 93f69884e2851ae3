package com.meizu.flyme.calculator.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Root of the floating window. It takes every touch that no child takes, so a press on its free
 * area keeps reaching the window's drag listener until the finger lifts.
 */
public class DragLinearLayout extends LinearLayout {

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true even for ACTION_DOWN claims the gesture, so the later moves and the lift
        // keep coming to this view.
        return true;
    }
}
