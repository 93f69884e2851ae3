/*
 * Each edit and each size change reruns fitText. It lowers the size one pixel at a time from the
 * laid-out size until the text fits or a third of that size is reached, then applies the new size
 * and reports it.
 */
package com.meizu.flyme.calculator.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

/**
 * An amount field whose text shrinks to fit its width, down to a third of the size it was laid
 * out with. A hint view, given by the form, shows while the field is empty.
 */
public class AutoChangeSizeEditText extends EditText {
    private float maxTextSize;
    private View hintView;
    private OnTextSizeChangeListener textSizeChangeListener;

    public AutoChangeSizeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The laid-out size, read once; every fit starts from it.
        maxTextSize = getTextSize();
    }

    public void setHintTextView(View hintView) {
        this.hintView = hintView;
        hintView.setVisibility(length() == 0 ? VISIBLE : GONE);
    }

    public void setTextSizeChangedListener(OnTextSizeChangeListener listener) {
        textSizeChangeListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (hintView != null) {
            hintView.setVisibility(text.length() == 0 ? VISIBLE : GONE);
        }
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    private void fitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // maxTextSize is still 0 while the superclass constructor sets the initial text, and the
        // width is 0 before layout; fitting is skipped in both cases.
        if (maxTextSize == 0 || width <= 0) {
            return;
        }
        Paint paint = new Paint(getPaint());
        String text = getText().toString();
        float size = maxTextSize;
        paint.setTextSize(size);
        // With a 60 px start the loop stops at 20 px at the latest, even if the text still
        // overflows.
        while (size > maxTextSize / 3 && paint.measureText(text) > width) {
            size--;
            paint.setTextSize(size);
        }
        // Only a real change is applied and passed to the listener.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            if (textSizeChangeListener != null) {
                textSizeChangeListener.onTextSizeChanged(size);
            }
        }
    }

    public interface OnTextSizeChangeListener {
        void onTextSizeChanged(float newTextSize);
    }
}
