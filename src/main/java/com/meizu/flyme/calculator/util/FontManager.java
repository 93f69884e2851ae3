/*
 * Holds one shared light sans-serif typeface, made with the lone instance. Callers fetch it with
 * getTypeface, and setTypeface applies whichever face it is passed.
 */
package com.meizu.flyme.calculator.util;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The calculator's digit typeface.
 */
public class FontManager {
    private static FontManager instance;
    private final Typeface typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);

    /**
     * Synchronized so that concurrent first calls still make one instance.
     */
    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(TextView textView, Typeface typeface) {
        textView.setTypeface(typeface);
    }
}
