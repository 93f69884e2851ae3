/*
 * Checks and reshapes calculator input text: which characters count as part of a number, whether a
 * new digit, dot or operator may be appended, and how numbers are displayed. Numbers are runs of
 * digits, commas, dots and the letter e, which is how isNonNumericChar and containsNonNumeric
 * split an expression. Most checks first strip commas with removeCommas, so the thousands
 * separators that formatExpression and addThousandsSeparators add do not count as digits.
 */
package com.meizu.flyme.calculator.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.meizu.flyme.calculator.CalculatorApplication;
import com.ruiwei.rv.calculator.R;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {
    /**
     * True when the character is anything other than a digit, comma, dot or the letter e, which
     * counts as numeric.
     */
    public static boolean isNonNumericChar(char item) {
        String c = item + "";
        return containsNonNumeric(c);
    }

    public static boolean isDecimalPoint(char c) {
        return ".".indexOf(c) != -1;
    }

    public static boolean isDigitChar(char c) {
        return isDigits("" + c);
    }

    /**
     * 数字上限：小于15位
     * 小数上限：小于10位
     */
    public static boolean exceedsLimit(String str) {
        // Operator symbols come from the app's string resources, so the application instance must
        // already exist.
        Context sContext = CalculatorApplication.getInstance();
        String MINUS = sContext.getString(R.string.minus);
        String MUL = sContext.getString(R.string.mul);
        String DIV = sContext.getString(R.string.div);
        String SQRT = sContext.getString(R.string.sqrt);
        boolean ret = false;
        str = removeCommas(normalizeOperators(str));
        StringBuffer item = new StringBuffer(str);
        // Matches one token at a time: a number with an optional fraction, a function name, or a
        // run of operators, brackets, e, % and π.
        Pattern pattern =
                Pattern.compile("([0-9]+([.]{1}[0-9]+){0,1})|sin|cos|tan|ln|lg|([+()e%π^" + "+"
                        + MINUS + MUL + DIV + SQRT + "])+");
        Matcher m = pattern.matcher(item.toString());
        // Each pass takes the first match anywhere, deletes it and rescans from the start, so
        // characters that match nothing stay behind. For "12+3.5" the tokens 12, + and 3.5 are
        // removed and nothing is left.
        while (!TextUtils.isEmpty(item) && m.find()) {
            String it = item.substring(m.start(), m.end());
            if (it.matches("([0-9]+([.]{1}[0-9]+){0,1})")) {
                // The length counts the dot too: "123456789012.345" has 16 characters and exceeds
                // the limit.
                if (it.length() > 15) {
                    return true;
                }
                if (it.contains(".")) {
                    String decimal = it.substring(it.indexOf(".") + 1);
                    if (decimal.length() > 10) {
                        return true;
                    }
                }
            }
            item.delete(m.start(), m.end());
            m = pattern.matcher(item.toString());
        }
        // Leftover unmatched text also returns true, so "3." counts as over the limit because a
        // trailing dot matches nothing.
        ret = item.length() > 0 ? true : false;
        return ret;
    }

    public static boolean containsNonNumeric(String str) {
        // The star lets an empty string match, so "" has no non-numeric character.
        String condition = "[0-9,.e]*";
        // 如果字符串中包含无效字符则返回true
        if (!str.toString().matches(condition)) {
            return true;
        }
        return false;
    }

    /**
     * Allows digits, at most one dot, and a leading '-': "-1.5" passes, "1.2.3" and "1-2" fail,
     * and an empty string passes.
     */
    public static boolean isValidNumber(String input) {
        boolean hasDecimalPoint = false;
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) {
                // 包含两个及两个以上小数点为非法数字；
                // 负号出现在除首位外的其它位置为非法数字；
                if (isDecimalPoint(input.charAt(i))) {
                    if (!hasDecimalPoint) {
                        hasDecimalPoint = true;
                        continue;
                    } else {
                        return false;
                    }
                } else if (input.charAt(i) == '-' && i == 0) {
                    continue;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    private static final Pattern digitsPattern = Pattern.compile("[0-9]*");

    /**
     * 是否为整数
     */
    public static boolean isDigits(String s) {
        if (digitsPattern.matcher(s).matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 末尾的数字是否还可以输入小数点
     *
     * @param expression 表达式
     * @return boolean
     */
    public static boolean endsWithNumber(String expression) {
        expression = removeCommas(expression);
        if (TextUtils.isEmpty(expression)) {
            return false;
        }
        if (expression.length() == 1) {
            if (isDigits(expression)) {
                return true;
            } else {
                return false;
            }
        }
        // index marks the start of the last numeric run; 0 also means none, and a later
        // non-numeric character resets it.
        int index = 0;
        for (int i = 0; i < expression.length(); i++) {
            if (!isNonNumericChar(expression.charAt(i))) {
                if (index == 0) {
                    index = i;
                }
            } else {
                index = 0;
            }
        }
        if (index != 0) {
            // Appending a dot tests whether one more would be valid. For "3+1.5" the run "1.5"
            // becomes "1.5." with two dots and returns false, while "3+2" gives "2." and true; a
            // run containing e also fails.
            return isValidNumber(expression.substring(index) + ".");
        }
        return false;
    }

    /**
     * 末尾的整数为0时返回false（避免重复输入前导0）
     *
     * @param expression 表达式
     * @return boolean
     */
    public static boolean isNotTrailingZero(String expression) {
        expression = removeCommas(expression);
        if (TextUtils.isEmpty(expression)) {
            return true;
        }
        String numberAsString = "";
        int i = 0;
        char l = ' ';
        // Walks back over trailing digits; l ends as the first non-digit found, and numberAsString
        // holds the digits after it.
        for (; i < expression.length(); i++) {
            l = expression.charAt(expression.length() - i - 1);
            if (l >= '0' && l <= '9') {
                continue;
            }
            numberAsString = expression.substring(expression.length() - i, expression.length());
            break;
        }
        if (TextUtils.isEmpty(numberAsString)) {
            // Reached when the string is all digits or ends in a non-digit; only an all-digit
            // string of fewer than four characters equal to zero, like "0" or "00", returns false.
            if (expression.charAt(expression.length() - 1) >= '0'
                    && expression.charAt(expression.length() - 1) <= '9'
                    && expression.length() < 4) {
                if (Integer.parseInt(expression) == 0) {
                    return false;
                }
            }
        } else {
            // A zero run after an operator, as in "5+0", returns false, but not after a dot, as in
            // "1.0"; runs of four or more digits are not checked.
            if (numberAsString.length() < 4 && l != '.') {
                if (Integer.parseInt(numberAsString) == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    public static String removeCommas(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            return text.replaceAll(",", "");
        }
    }

    /**
     * Expects comma-free input, since an existing comma is part of a numeric run and is counted as
     * a digit position when separators are added. "1234+5678" becomes "1,234+5,678".
     */
    public static String formatExpression(String expression) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (TextUtils.isEmpty(expression)) {
            return "";
        }
        if (expression.length() <= 3) {
            return expression;
        }
        boolean previousCharIsDigit = false;
        String number = "";
        for (int i = 0; i < expression.length(); i++) {
            char item = expression.charAt(i);
            if (!isNonNumericChar(item)) {
                number += item;
                if (i == (expression.length() - 1)) {
                    if (expression.length() <= 3) {
                        builder.append(number);
                    } else {
                        builder.append(addThousandsSeparators(number));
                    }
                }
                previousCharIsDigit = true;
            } else {
                if (previousCharIsDigit && !TextUtils.isEmpty(number)) {
                    if (expression.length() <= 3) {
                        builder.append(number);
                    } else {
                        builder.append(addThousandsSeparators(number));
                    }
                }
                builder.append(item);
                previousCharIsDigit = false;
                number = "";
            }
        }
        return builder.toString();
    }

    public static String replaceTrailingOperator(String input, String operator) {
        // On empty input only the minus sign may start an expression; any other operator gives the
        // empty string.
        if (TextUtils.isEmpty(input.trim())) {
            if (operator.equals("−")) {
                return operator;
            }
            return "";
        }
        input = input.trim();
        String result = "";
        if (input.length() == 1) {
            // A lone minus is kept when another minus arrives and is otherwise cleared.
            if (input.equals("−")) {
                if (operator.equals("−")) {
                    return input;
                }
                return "";
            }
            result = input + operator;
        } else {
            String last = input.substring(input.length() - 1, input.length());
            // A trailing +, −, × or ÷ is replaced rather than stacked: "12×" with "+" gives "12+".
            if (last.equals("+") || last.equals("−") || last.equals("×") || last.equals("÷")) {
                result = input.substring(0, input.length() - 1) + operator;
            } else {
                result = input + operator;
            }
        }
        return result;
    }

    public static String normalizeOperators(String input) {
        // Maps full-width signs, the en dash, '*' and '/' onto the display symbols +, −, ×, ÷ and
        // %.
        String result =
                input.replace("＋", "+").replace("－", "−").replace("–", "−").replace("*", "×")
                .replace("＊", "×").replace("／", "÷").replace("/", "÷")
                        .replace("％", "%");
        return result;
    }

    public static String addThousandsSeparators(String input) {
        if (input.contains("e")) {
            return input;
        }
        String fraction = "";
        if (input.indexOf(".") != -1) {
            String integer = input.substring(0, input.indexOf("."));
            fraction = input.substring(input.indexOf("."), input.length());
            input = integer;
        }
        StringBuilder result = new StringBuilder();
        // A comma goes after each digit whose count of following digits is a nonzero multiple of
        // three: "1234567.89" gives "1,234,567.89", with the fraction reattached untouched.
        if (input.length() > 3) {
            for (int i = 0; i < input.length(); i++) {
                result.append(input.charAt(i));
                if (i != (input.length() - 1) && (input.length() - 1 - i) % 3 == 0) {
                    result.append(",");
                }
            }
        } else {
            result.append(input);
        }
        if (!TextUtils.isEmpty(fraction)) {
            result.append(fraction);
        }
        return result.toString();
    }

    public static String concatInput(String currentN, String newChar) {
        currentN = removeCommas(currentN);
        newChar = removeCommas(newChar);
        // 当前结果或新入字符串为空的，直接拼接返回
        if (TextUtils.isEmpty(currentN) || TextUtils.isEmpty(newChar)) {
            return (currentN + newChar);
        }

        int index = -1;
        boolean isIncludeDigit = false;
        // Scans back from the end to the last non-numeric character; isIncludeDigit records
        // whether the run after it holds a nonzero digit, comma or dot.
        for (int i = currentN.length() - 1; i >= 0; i--) {
            // 找到第一个非数字、非小数点的重新开始输入
            if (isNonNumericChar(currentN.charAt(i))) {
                index = i;
                break;
            } else {
                String tmp = "" + currentN.charAt(i);
                // 查找运算符后是否包含非零数字
                if (tmp.matches("[1-9,.]*")) {
                    isIncludeDigit = true;
                }
            }
            // Reset on each pass that does not break, so index stays -1 when no operator is found.
            index = -1;
        }
        String result = "";
        // A run that is only zeros is replaced: "0" with "5" gives "5", and "3+0" with "5" gives
        // "3+5", while "3+10" gives "3+105".
        if (index == currentN.length() - 1) {
            // 最后一个字符为运算符
            result = currentN + newChar;
        } else if (index == -1) {
            // 当前结果无运算符
            if (isIncludeDigit) {
                result = currentN + newChar;
            } else {
                result = newChar;
            }
        } else {
            String temp = currentN.substring(0, index + 1);
            if (isIncludeDigit) {
                result = currentN + newChar;
            } else {
                result = temp + newChar;
            }
        }
        return result;
    }

    /**
     * The number in plain digits, with no exponent and no trailing zeros after the dot:
     * "1.50E+3" gives "1500".
     */
    public static String removeExponent(String number) {
        return new BigDecimal(number).stripTrailingZeros().toPlainString();
    }
}
