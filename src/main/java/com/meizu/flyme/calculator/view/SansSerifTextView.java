package com.meizu.flyme.calculator.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A key label in the plain sans-serif face.
 */
public class SansSerifTextView extends TextView {

    public SansSerifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it overrides any typeface from the layout attributes.
        setTypeface(Typeface.SANS_SERIF);
    }
}
