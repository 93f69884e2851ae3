/*
 * Applies its typeface to the paint both when text is measured and when it is drawn, so layout
 * widths match the rendered font.
 */
package com.meizu.flyme.calculator.format;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceSpan extends MetricAffectingSpan {
    Typeface typeface;

    public TypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint p) {
        p.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(typeface);
    }
}
