/*
 * An image button that requests haptic feedback with the constant 31014 each time a touch goes
 * down. Every event, including that one, is then passed to the normal AppCompatImageButton
 * handling, so clicks and pressed state work as usual.
 */
package com.meizu.flyme.calculator.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageButton;

public class PerformHapticFeedbackImageButton extends AppCompatImageButton {

    public PerformHapticFeedbackImageButton(Context context) {
        super(context);
    }

    public PerformHapticFeedbackImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PerformHapticFeedbackImageButton(Context context, AttributeSet attrs,
                                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                performHapticFeedback(31014);
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
