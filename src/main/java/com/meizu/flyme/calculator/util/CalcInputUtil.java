/*
 * Static checks on calculator input text: CJK ideographs, trailing parentheses and digits,
 * negative numbers, a magnitude ceiling, and whether a clipboard paste or a new keystroke may
 * enter the expression field. The paste and keystroke checks read the field through
 * ArithmeticEditText with separators or commas removed. checkInputLength also shows a slide notice
 * whenever it refuses input.
 */
package com.meizu.flyme.calculator.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.meizu.flyme.calculator.view.ArithmeticEditText;
import com.ruiwei.rv.calculator.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalcInputUtil {
    /**
     * Matches characters in the CJK Unified Ideographs range U+4E00 to U+9FA5; find succeeds if a
     * single such character appears anywhere in the string.
     */
    private static final Pattern CHINESE_PATTERN = Pattern.compile("[\\u4e00-\\u9fa5]+");

    public static boolean containsChinese(String s) {
        Matcher mtch = CHINESE_PATTERN.matcher(s);
        return mtch.find();
    }

    public static boolean isClosingParen(String expr) {
        // Empty or null text counts as not ending with a closing parenthesis.
        return TextUtils.isEmpty(expr) ? false : expr.charAt(expr.length() - 1) == ')';
    }

    /**
     * At least one character must follow a leading minus, which may be the Unicode minus or the
     * ASCII hyphen, so "-" alone is false. The remainder must make NumberUtils.containsNonNumeric
     * return false.
     */
    public static boolean isNegativeNumber(String x) {
        return x.length() > 1
                && (x.charAt(0) == '\u2212' || x.charAt(0) == '-')
                && !NumberUtils.containsNonNumeric(x.substring(1));
    }

    public static boolean endsWithDigitOrPercent(String x) {
        if (TextUtils.isEmpty(x)) {
            return false;
        }
        char last = x.charAt(x.length() - 1);
        // A closing parenthesis also counts, so "(2+3)" returns true.
        return (last >= '0' && last <= '9') || last == '%' || last == ')';
    }

    public static boolean isWithinLimit(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // Commas are removed and a leading minus is dropped so that only the magnitude is
        // compared. For example, "-1,000,000" becomes 1000000.0 and passes, while "1000001" fails.
        // Unparseable text, including a lone "-", returns false.
        value = NumberUtils.removeCommas(value);
        double absValue;
        String abs = value;
        // The Unicode minus is stripped first and then the ASCII hyphen, each at most once and
        // only when the text has more than one character.
        if (abs.length() > 1) {
            if ("\u2212".indexOf(abs.charAt(0)) != -1)
                abs = abs.substring(1);
            if ("-".indexOf(abs.charAt(0)) != -1)
                abs = abs.substring(1);
        }

        try {
            absValue = Double.parseDouble(abs);
        } catch (NumberFormatException nfe) {
            return false;
        }

        // A value of exactly 1E06 is still within the limit.
        return !(absValue > 1E06);
    }

    /**
     * Used by canPasteClipboard to refuse clipboard text that holds more than one dot.
     */
    public static int countChar(char c, String s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == c)
                n++;
        }
        return n;
    }

    /**
     * isExp ends false only when the last non-digit in the field is the first dot of its number,
     * so the number being typed already has a dot. A clipboard dot is then refused. Field "12.5"
     * with clipboard "3.1" is refused; field "12.5+" allows it. More than one dot, or
     * exceedsLimit, also refuses. An empty clipboard returns false.
     */
    public static boolean canPasteClipboard(ArithmeticEditText arithmeticEditText, ClipboardManager clipboardManager) {
        if (clipboardManager != null && !TextUtils.isEmpty(clipboardManager.getText())) {
            String inputText = "";
            int countFlag = 0;
            boolean isDotContained = false;
            boolean isExp = true;
            int inputTextLength = 0;

            String clipboardText = clipboardManager.getText().toString();

            if (arithmeticEditText != null && !TextUtils.isEmpty(arithmeticEditText.getText())) {
                inputText = arithmeticEditText.getTextWithNoSepalator();
                inputTextLength = inputText.length();
            }
            // Any non-digit other than a dot resets both isExp and the dot counter, so only the
            // state of the trailing number survives the scan.
            for (int i = 0; i < inputTextLength; i++) {
                if (inputText.charAt(i) == '.') {
                    isExp = countFlag == 0 ? false : true;
                    countFlag++;
                } else if (inputText.charAt(i) > '9' || inputText.charAt(i) < '0') {
                    isExp = true;
                    countFlag = 0;
                }
            }
            int clipboardTextLength = !TextUtils.isEmpty(clipboardText) ? clipboardText.length() : 0;
            for (int j = 0; j < clipboardTextLength; j++) {
                if (clipboardText.charAt(j) == '.')
                    isDotContained = true;
            }

            boolean mightOverflow = false;
            // exceedsLimit runs on the raw clipboard text. Clipboard "1.2.3" is refused by the dot
            // count even when the field is empty.
            if (clipboardText != null && clipboardText.length() > 0) {
                mightOverflow = NumberUtils.exceedsLimit(clipboardText.toString())
                        || (!isExp && isDotContained) || ((countChar('.',
                        clipboardText) > 1) ? true : false);
            }
            return !mightOverflow;
        }
        return false;
    }

    /**
     * Returns false and shows a notice when a digit or dot typed now would break a length rule on
     * the field's trailing text. Any other input, such as an operator, leaves isNumber false and
     * always passes.
     */
    public static boolean checkInputLength(Context context, ArithmeticEditText arithmeticEditText, String inputText) {
        String formulaText = "";
        boolean isNumber = false;
        if (arithmeticEditText != null && !TextUtils.isEmpty(arithmeticEditText.getText())) {
            formulaText = NumberUtils.removeCommas(arithmeticEditText
                    .getTextString());
        }
        if (!TextUtils.isEmpty(inputText)) {
            isNumber = NumberUtils.isDigits(inputText);
            if (inputText.equals(".")) {
                isNumber = true;
            }
        }
        // Input is refused only when the last 11 characters are a dot followed by 10 digits. For
        // example, field "3.1234567890" plus "5" is refused. The dot test reads text.charAt(0) on
        // every pass, so a tail that does not start with a dot counts nothing.
        if(!TextUtils.isEmpty(formulaText) && formulaText.length() >= 11 && isNumber) {
            String text = formulaText.substring(formulaText.length() - 11);
            if (text.indexOf(".") != -1) { // at most 10 digits can follow the dot character
                int count = 0;
                for (int i = 0; i < text.length(); i++) {
                    if (("" + text.charAt(0)).indexOf(".") != -1 && i > 0) {
                        if (NumberUtils.isDigitChar(text.charAt(i))) {
                            count++;
                            if (count == 10) {
                                CalculatorUtils.showSlideNotice(context,
                                        context.getString(R.string.advance_value_insert_dot_max));
                                return false;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        }

        // Refuses when all of the last 15 characters are digits or dots, for example
        // "123456789012345" plus "6". A single operator in that tail lets the input through.
        if (!TextUtils.isEmpty(formulaText) && formulaText.length() >= 15 && isNumber) { // limit 15 length while input
            String text = formulaText.substring(formulaText.length() - 15);
            int count = 0;
            for (int i = 0; i < text.length(); i++) {
                if ((text.charAt(i) >= '0' && text.charAt(i) <= '9')
                        || text.charAt(i) == '.') {
                    count++;
                }
            }
            if (count == 15) {
                CalculatorUtils.showSlideNotice(context,
                        context.getString(R.string.unit_value_insert_max_length));
                return false;
            }
        }
        return true;
    }
}
