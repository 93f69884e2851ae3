/*
 * Checks the number rules without any screen. ConversionUtil handles base conversion, and the
 * shared ExpressionCalculator instance handles evaluation and number formatting.
 * ChineseNumberConverter reads capital amounts; it needs a Context from Robolectric.
 */
package com.meizu.flyme.calculator;

import static org.junit.Assert.assertEquals;

import com.meizu.flyme.calculator.util.ChineseNumberConverter;
import com.meizu.flyme.calculator.util.ConversionUtil;
import com.meizu.flyme.calculator.util.ExpressionCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The number rules under the converters and the capital-amount menu. */
@RunWith(RobolectricTestRunner.class)
public class ConversionRulesTest {

    private static String convert(String value, int from, int to) {
        // The result starts as "old", so each assertion also proves that a converter replaces the
        // destination's text rather than appending to it. A base pair not listed below returns
        // "old" unchanged.
        StringBuilder dest = new StringBuilder("old");
        StringBuilder src = new StringBuilder(value);
        if (from == 10 && to == 16) ConversionUtil.convertDecimalToHex(src, dest);
        if (from == 10 && to == 2) ConversionUtil.convertDecimalToBinary(src, dest);
        if (from == 10 && to == 8) ConversionUtil.convertDecimalToOctal(src, dest);
        if (from == 16 && to == 10) ConversionUtil.convertHexToDecimal(src, dest);
        if (from == 2 && to == 16) ConversionUtil.convertBinaryToHex(src, dest);
        if (from == 8 && to == 2) ConversionUtil.convertOctalToBinary(src, dest);
        return dest.toString();
    }

    @Test
    public void numberSystemsConvertBothWays() {
        // Every case uses the one value 255, which is FF in hex, 11111111 in binary and 377 in
        // octal, so the directions check one another.
        assertEquals("FF", convert("255", 10, 16));
        assertEquals("11111111", convert("255", 10, 2));
        assertEquals("377", convert("255", 10, 8));
        assertEquals("255", convert("FF", 16, 10));
        assertEquals("FF", convert("11111111", 2, 16));
        assertEquals("11111111", convert("377", 8, 2));
        // beyond a long
        assertEquals("18446744073709551616", convert("10000000000000000", 16, 10));
    }

    @Test
    public void unitArithmeticKeepsPrecedenceAndDivisionScale() {
        ExpressionCalculator calculator = ExpressionCalculator.getInstance();
        assertEquals("14", calculator.calculate("2+3×4"));
        assertEquals("20", calculator.calculate("(2+3)×4"));
        // Subtraction groups from the left: (8−3)−2 is 3, where 8−(3−2) would be 7.
        assertEquals("3", calculator.calculate("8−3−2"));
        // 2÷3 is 0.6666…, kept to six decimals and rounded up in the last place.
        assertEquals("0.666667", calculator.calculate("2÷3"));
        // The whole-number result 1000 shows no trailing decimals after a division by 0.001.
        assertEquals("1000", calculator.calculate("1×1÷0.001"));
        // An eight-digit whole number is shown in exponent form: 10000000 is 1×10^7.
        assertEquals("1E+7", calculator.formatNumber("10000000"));
    }

    @Test
    public void capitalAmountsReadYuanJiaoFen() {
        ChineseNumberConverter converter = new ChineseNumberConverter(RuntimeEnvironment.getApplication());
        converter.setValue("1234.5");
        assertEquals("壹仟贰佰叁拾肆元伍角", converter.toChineseString());
        converter.setValue("100.05");
        // The zero tens digit and the zero jiao between 100 yuan and 5 fen become a single 零.
        assertEquals("壹佰元零伍分", converter.toChineseString());
        converter.setValue("−10000");
        // The minus is the calculator's own subtraction sign. It is read as 负, and an amount with
        // no jiao or fen ends in 整.
        assertEquals("负壹万元整", converter.toChineseString());
    }
}
