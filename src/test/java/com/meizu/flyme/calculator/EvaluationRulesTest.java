/*
 * Checks the text CalculatorUtils.formatResult returns for typed expressions: precedence, the
 * on-screen minus and division signs, roots, powers, logarithms, constants, exponent form for long
 * numbers, trigonometry in both angle modes, and error strings. Angle mode lives in the
 * CalculatorSettings singleton, so every test's change is undone afterwards.
 */
package com.meizu.flyme.calculator;

import static org.junit.Assert.assertEquals;

import com.meizu.flyme.calculator.util.CalculatorSettings;
import com.meizu.flyme.calculator.util.CalculatorUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What "=" shows: CalculatorUtils.formatResult over the settings' evaluator. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationRulesTest {

    /**
     * Runs after every test to put back degree mode; without it a radian setting would leak into
     * whichever test runs next.
     */
    @After
    public void radians() {
        CalculatorSettings.getInstance().setRadianMode(false);
    }

    @Test
    public void operatorsConstantsAndFunctions() {
        // Multiplication binds first: 7×3 = 21, then 12+21 = 33.
        assertEquals("33", CalculatorUtils.formatResult("12+7×3", true));
        assertEquals("-1", CalculatorUtils.formatResult("2−3", true));
        assertEquals("3", CalculatorUtils.formatResult("√9", true));
        assertEquals("8", CalculatorUtils.formatResult("2^(3)", true));
        assertEquals("2", CalculatorUtils.formatResult("lg(100)", true));
        assertEquals("1", CalculatorUtils.formatResult("ln(e)", true));
        // Results are cut to ten decimal places: 2π = 6.28318530717… shows as 6.2831853072.
        assertEquals("6.2831853072", CalculatorUtils.formatResult("2π", true));
        // Fourteen digits switch to exponent form with nine significant digits kept.
        assertEquals("1.23456789e13", CalculatorUtils.formatResult("12345678901234", true));
        // trailing operators are dropped before evaluating
        assertEquals("5", CalculatorUtils.formatResult("5+×", true));
    }

    @Test
    public void trigonometryInDegreesAndRadians() {
        // Set explicitly so the degree results do not depend on test order.
        CalculatorSettings.getInstance().setRadianMode(false);
        assertEquals("0.5", CalculatorUtils.formatResult("sin(30)", true));
        assertEquals("1", CalculatorUtils.formatResult("tan(45)", true));
        // terms after a bracketed group inside the call are converted too
        assertEquals("0.5", CalculatorUtils.formatResult("sin((10)+20)", true));
        CalculatorSettings.getInstance().setRadianMode(true);
        // In radian mode 30 is read as radians, so sin(30) ≈ -0.988.
        assertEquals("-0.9880316241", CalculatorUtils.formatResult("sin(30)", true));
    }

    @Test
    public void divisionByZero() {
        // A nonzero value over zero gets its own message, while 0÷0 and an unclosed bracket fall
        // to the generic error.
        assertEquals("除数不能为0", CalculatorUtils.formatResult("5÷0", true));
        assertEquals("error", CalculatorUtils.formatResult("0÷0", true));
        assertEquals("error", CalculatorUtils.formatResult("(2+", true));
    }
}
