/*
 * A text view that requests haptic feedback with the constant 31014 on each touch-down. Any
 * exception from that request is caught and printed, and the event still reaches the
 * AppCompatTextView handling, so clicks and pressed state behave as usual.
 */
package com.meizu.flyme.calculator.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class PerformHapticFeedbackTextView extends AppCompatTextView {

    public PerformHapticFeedbackTextView(Context context) {
        super(context);
    }

    public PerformHapticFeedbackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PerformHapticFeedbackTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        try {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    performHapticFeedback(31014);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onTouchEvent(event);
    }

}
