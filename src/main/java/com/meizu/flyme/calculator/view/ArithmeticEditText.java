package com.meizu.flyme.calculator.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meizu.flyme.calculator.util.CalcInputUtil;
import com.meizu.flyme.calculator.util.ChineseNumberConverter;
import com.meizu.flyme.calculator.util.NumberUtils;

/**
 * The input line. Besides an expression it can show a number's Chinese capital amount (its "upper"
 * form, 壹佰元整), which counts as a shown result.
 */
public class ArithmeticEditText extends CalculatorTextView {

    public ArithmeticEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTextWithNoSepalator() {
        // Drops the grouping commas, so "1,234,000" reads as "1234000".
        return NumberUtils.removeCommas(getText().toString());
    }

    public void clearText() {
        setText("");
    }

    /** Whether the line shows a capital amount. */
    public boolean hasUpperText() {
        // Any Chinese character on the line counts, not only a capital amount.
        return CalcInputUtil.containsChinese(getText().toString());
    }

    public void setUpperText(String upperText) {
        setText(upperText);
    }

    /** Replaces the number on the line by its capital amount. */
    public void turnUpper() {
        ChineseNumberConverter converter = new ChineseNumberConverter(getContext());
        // The converter gets the text without commas. Per the tests, "1234.5" gives 壹仟贰佰叁拾肆元伍角,
        // and "1.999" rounds to 贰元整.
        converter.setValue(getTextWithNoSepalator());
        setUpperText(converter.toChineseString());
    }
}
