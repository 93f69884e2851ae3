package com.meizu.flyme.calculator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A line of the calculator: a history entry or the input.
 */
public class CalculatorTextView extends EditText {

    /**
     * Holds no state of its own; the input-line behaviour lives in its subclass.
     */
    public CalculatorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text as it is shown, separators and capital form included. */
    public String getTextString() {
        return getText().toString();
    }
}
