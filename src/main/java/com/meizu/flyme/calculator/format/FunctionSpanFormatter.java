/*
 * Builds a spannable copy of an expression string in which every run of text between the
 * separators '(', ')', 'π' and ',' gets a custom typeface span, while the separators themselves
 * keep the view's default typeface. The constructor loads the typeface on a background executor,
 * so format returns plain, unstyled text until that load has finished. One builder and its helper
 * lists are reused for every call, so the builder returned by one format call is overwritten by
 * the next.
 */
package com.meizu.flyme.calculator.format;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.meizu.flyme.calculator.Calculator;
import com.meizu.flyme.calculator.CalculatorApplication;
import com.meizu.flyme.calculator.util.BackgroundExecutor;
import com.meizu.flyme.calculator.util.FontManager;

import java.util.ArrayList;

public class FunctionSpanFormatter {
    /**
     * Null until the background task in the constructor assigns it; format checks it on every call
     * to choose between styled and plain output.
     */
    Typeface typeface;
    ArrayList<Integer> parenthesisPositions = new ArrayList<>();
    ArrayList<TypefaceSpan> spans = new ArrayList<>();
    ArrayList<int[]> spanRanges = new ArrayList<>();
    SpannableStringBuilder builder = new SpannableStringBuilder();

    public FunctionSpanFormatter(Context context) {
        CalculatorApplication calculatorApplication = (CalculatorApplication) context.getApplicationContext();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Calculator contexts get the font held by FontManager; any other context gets the
                // system sans-serif-medium family.
                if (context instanceof Calculator) {
                    typeface = FontManager.getInstance().getTypeface();
                } else {
                    typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                }
            }
        });
    }

    public SpannableStringBuilder format(String string) {
        // Both text and spans are cleared because the same builder object is handed out on every
        // call.
        builder.clear();
        builder.clearSpans();
        if (TextUtils.isEmpty(string)) {
            return builder;
        }
        if (typeface == null) {
            return builder.append(string);
        }
        parenthesisPositions.clear();
        spanRanges.clear();
        if (!TextUtils.isEmpty(string) && typeface != null) {
            builder.append(string);
            // The typeface span covers every run of text between '(', ')', 'π' and ','
            for (int i = 0; i < string.length(); i++) {
                // Records the index of each separator in order, so the list is ascending and
                // consecutive entries bound one run of text.
                if (string.charAt(i) == '(' || string.charAt(i) == ')' || string.charAt(i) == 'π' || string.charAt(i) == ',') {
                    parenthesisPositions.add(i);
                }
            }
            if (parenthesisPositions.size() > 0) {
                for (int i = 0; i < parenthesisPositions.size(); i++) {
                    // Leading run: when the first separator is not at index 0, the text before it
                    // gets a span, e.g. "sin(30)" has separators at 3 and 6, so "sin" is spanned
                    // as [0,3).
                    if (i == 0 && parenthesisPositions.get(0).intValue() != 0) {
                        TypefaceSpan span = new TypefaceSpan(typeface);
                        spans.add(span);
                        builder.setSpan(span, 0, parenthesisPositions.get(0),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spanRanges.add(new int[]{0, parenthesisPositions.get(0)});
                    }

                    // The last separator has no following separator, and adjacent separators (next
                    // - 1 <= current) have nothing between them, so neither gets a span; otherwise
                    // the text strictly between them is spanned, e.g. [4,6) covering "30" in
                    // "sin(30)".
                    if (i == parenthesisPositions.size() - 1) {
                    } else if (parenthesisPositions.get(i + 1) - 1 <= parenthesisPositions.get(i)) {
                    } else {
                        TypefaceSpan span = new TypefaceSpan(typeface);
                        spans.add(span);
                        builder.setSpan(span, parenthesisPositions.get(i) + 1, parenthesisPositions.get(i + 1),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spanRanges.add(new int[]{parenthesisPositions.get(i) + 1, parenthesisPositions.get(i + 1)});
                    }
                }
                // Trailing run after the last separator, added only when that separator is not the
                // final character; for "sin(30)" the last separator is at 6 and the length is 7,
                // so no trailing span is added.
                if (parenthesisPositions.get(parenthesisPositions.size() - 1) < builder.length() - 1) {
                    TypefaceSpan span = new TypefaceSpan(typeface);
                    spans.add(span);
                    builder.setSpan(span, parenthesisPositions.get(parenthesisPositions.size() - 1) + 1, builder.length(),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spanRanges.add(new int[]{parenthesisPositions.get(parenthesisPositions.size() - 1) + 1, builder.length()});
                }
                return builder;
            } else {
                // No separators at all, so the whole string gets one span.
                TypefaceSpan span = new TypefaceSpan(typeface);
                spans.add(span);
                builder.setSpan(span, 0, builder.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spanRanges.add(new int[]{0, builder.length()});
                return builder;
            }
        }

        return new SpannableStringBuilder();
    }
}
