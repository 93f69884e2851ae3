/*
 * Stand-in for the arity expression library's Util (org.javia.arity), which no registry serves.
 * Only the member the calculator calls: doubleToString(double, int, int).
 */
package org.javia.arity;

import java.math.BigDecimal;
import java.math.MathContext;

public class Util {

    /**
     * Formats v in at most maxLen characters. The value is first rounded to
     * 17 - rounding significant digits, so binary noise such as 0.49999999999999994 reads 0.5.
     * Of the forms that fit, the one keeping the most digits wins, plain notation before
     * "mantissaEexponent".
     * Infinities give "Infinity" / "-Infinity", NaN gives "NaN".
     */
    public static String doubleToString(double v, int maxLen, int rounding) {
        if (Double.isNaN(v) || Double.isInfinite(v)) {
            return Double.toString(v);
        }
        if (v == 0) {
            return "0";
        }
        BigDecimal value = new BigDecimal(v).round(new MathContext(Math.max(17 - rounding, 1)))
                .stripTrailingZeros();
        for (int digits = value.precision(); digits >= 1; digits--) {
            BigDecimal rounded = value.round(new MathContext(digits)).stripTrailingZeros();
            String plain = rounded.toPlainString();
            if (plain.length() <= maxLen) {
                return plain;
            }
            String mantissa = rounded.unscaledValue().abs().toString();
            int exponent = mantissa.length() - 1 - rounded.scale();
            String text = (rounded.signum() < 0 ? "-" : "") + mantissa.charAt(0)
                    + (mantissa.length() > 1 ? "." + mantissa.substring(1) : "") + "E" + exponent;
            if (text.length() <= maxLen) {
                return text;
            }
        }
        return value.toString();
    }
}
