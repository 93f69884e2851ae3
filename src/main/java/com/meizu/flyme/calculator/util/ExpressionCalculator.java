/*
 * Evaluates an arithmetic expression string into a BigDecimal and formats numbers for display.
 * calculate calls evaluate, which strips enclosing parentheses with stripOuterParentheses and asks
 * findOperatorIndex for the operator applied last. evaluate then computes both sides recursively
 * and combines them, bottoming out in parseBigDecimal when no operator remains. Operators are the
 * characters +, −, × and ÷, where − is U+2212 rather than the ASCII hyphen. The shared instance
 * comes from getInstance, and its scale field sets how many decimal places division keeps.
 */
package com.meizu.flyme.calculator.util;

import java.math.BigDecimal;

public final class ExpressionCalculator {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ExpressionCalculator instance;

    /**
     * Decimal places kept by each division, rounded half-up; for example, 2÷3 gives 0.666667.
     */
    private int scale = 6;

    private ExpressionCalculator() {

    }

    /**
     * Synchronized so two threads calling at the same moment cannot both see null and build
     * separate instances.
     */
    public static synchronized ExpressionCalculator getInstance() {
        if (instance == null) {
            instance = new ExpressionCalculator();
        }
        return instance;
    }


    /**
     * Example "2×3+4": the + at index 3 has weight 1 against weight 2 for ×, so the expression
     * splits into "2×3" (6) and "4", giving 10.
     */
    private BigDecimal evaluate(String expression) {
        /** 去除表达式最外侧括号*/
        expression = stripOuterParentheses(expression);
        /** 寻找最后计算的符号*/
        int opIndex = findOperatorIndex(expression);
        /** 若是没有查询到符号，说明剩下的表达式为数字*/
        if (opIndex == 0) {
            // Only a number, possibly with a leading sign, should remain here. When the text does
            // not parse, this yields null, and the add, subtract, multiply or divide in the caller
            // then throws NullPointerException.
            return parseBigDecimal(expression);
        }

        BigDecimal leftSide = evaluate(expression.substring(0, opIndex));
        BigDecimal rightSide = evaluate(expression.substring(opIndex + 1, expression.length()));
        /** 根据符号弄计算 */
        BigDecimal result = null;
        switch (expression.charAt(opIndex)) {
            case '+':
                result = leftSide.add(rightSide);
                break;
            case '−':
                result = leftSide.subtract(rightSide);
                break;
            case '×':
                result = leftSide.multiply(rightSide);
                break;
            case '÷':
                // Dividing by zero throws ArithmeticException here, and nothing in this class
                // catches it.
                result = leftSide.divide(rightSide, scale, BigDecimal.ROUND_HALF_UP);
                break;
            default:
                break;
        }
        return result;

    }

    private BigDecimal parseBigDecimal(String expression) {
        BigDecimal bigValue = null;
        try {
            // BigDecimal accepts only ASCII signs, so a leading U+2212, as in "−5", is rewritten
            // to '-' first. Any parse failure is swallowed and leaves null.
            bigValue = new BigDecimal(expression.replace('−', '-'));

        } catch (Exception e) {
        }

        return bigValue;
    }

    /**
     * 寻找表达式中的最后计算符。
     #
     #根据数学运算规则可知：
     #1、四则运算优先级为 ×÷>+-
     #2、括号的优先级始终最高。
     #3、最后计算的符号为优先级较低的符号
     #从前往后读表达式，优先级相同时取靠后的符号。
     #若没有找到符号，则说明已经将表达式处理为最小的数字。
     #括号内的符号权重更高，只在括号外没有符号时才被选中。
     #
     * @param expression 表达式
     * @return 最后计算的符号位置，没有符号时为0
     */


    private int findOperatorIndex(String expression) {
        // The value 0 means "no operator", which works because a sign at index 0 is skipped and so
        // is never recorded as a binary operator.
        int operatorIndex = 0;
        // Starts above any weight the loop can produce, so the first operator seen is always
        // taken.
        int cOp = 99999;
        int weightLevel = 0;
        int depth = 0;
        //  +-  1    *\ 2    ()10
        for (int i = 0; i < expression.length(); i++) {
            char currChar = expression.charAt(i);
            switch (currChar) {
                //每层括号使其中符号的权重增加10。
                case '(':
                    // Each open parenthesis lifts the operators inside it by 10, above the 1 or 2
                    // of operators outside. In "(1+2)×3" the × (weight 2) is therefore picked over
                    // the + (weight 11), and the parenthesised part becomes one operand.
                    depth += 10;
                    continue;
                case ')':
                    depth -= 10;
                    continue;
                case '×':
                case '÷':
                    weightLevel = depth + 2;
                    // Using <= lets a later operator of equal weight replace an earlier one, which
                    // gives left-to-right evaluation. In "8−3−2" the second − is chosen, so the
                    // result is (8−3)−2 = 3, not 8−(3−2) = 7.
                    if (weightLevel <= cOp) {
                        operatorIndex = i;
                        cOp = weightLevel;
                    }
                    break;
                case '+':
                case '−':
                    //开头或左括号后的符号是正负号，不是运算符
                    if (i == 0 || expression.charAt(i - 1) == '(') {
                        continue;
                    }
                    weightLevel = depth + 1;
                    if (weightLevel <= cOp) {
                        operatorIndex = i;
                        cOp = weightLevel;
                    }
                default:
            }
        }
        return operatorIndex;
    }

    /**
     * 去除表达式外侧的括号
     *
     * @param expression 表达式
     * @return 去除外侧括号后的表达式
     */
    private String stripOuterParentheses(String expression) {
        boolean strip = true;
        // Loops because several layers may wrap the whole text: "((1+2))" becomes "(1+2)" and then
        // "1+2". An empty string throws StringIndexOutOfBoundsException at charAt(0).
        while (expression.charAt(0) == '(' && strip) {
            strip = false;
            int depth = 0;
            int i = 0;
            while (i < expression.length()) {
                char currChar = expression.charAt(i);
                if (currChar == '(') {
                    depth += 10;
                } else if (currChar == ')') {
                    depth -= 10;
                }
                // Stops at the parenthesis that closes the first one. In "(1)+(2)" depth returns
                // to 0 at index 2, before the end, so nothing is stripped.
                if (depth == 0 || i == expression.length() - 1) {
                    break;
                }
                i++;
            }
            // Reaching the last character means the first parenthesis either closes exactly at the
            // end, so both ends are removed, or never closes, so only the leading one is removed;
            // for example, "(1+2" becomes "1+2".
            if (i == expression.length() - 1) {
                if (depth == 0) {
                    strip = true;
                    expression = expression.substring(1, expression.length() - 1);
                } else {
                    strip = true;
                    expression = expression.substring(1, expression.length());
                }
            }
        }
        return expression;
    }

    /**
     * 保证BigDecimal的精确性的前提下 将其以合适的形式展现出来
     *
     * @param expression 数字字符串
     * @return 超过6位时为科学计数法形式
     */
    public String formatNumber(String expression) {

        String strVal = null;

        // Throws NumberFormatException for text BigDecimal cannot parse, including a U+2212 minus
        // sign.
        BigDecimal bigValue = new BigDecimal(expression);
        // Stripping trailing zeros can give a whole number a negative scale, which is what makes
        // toString below write it with an exponent.
        bigValue = bigValue.stripTrailingZeros();
        strVal = bigValue.toPlainString();

        // toString is used only when the plain text is longer than six characters, and it writes
        // an exponent only when the scale calls for one. So "1000000" becomes "1E+6", while
        // "1234567" and "0.1234567" come back unchanged.
        if (strVal.length() > 6) {
            strVal = bigValue.toString();
        }
        return strVal;
    }

    /**
     * 计算结果
     *
     * @param expression 表达式
     * @return 计算结果
     */
    public String calculate(String expression) {

        // Null from a failed parse makes the next line throw NullPointerException.
        BigDecimal bigValue = evaluate(expression);

        // toPlainString writes values such as 1E+6 in full instead of with an exponent.
        String strVal = bigValue.toPlainString();

        // Trimming runs only when a decimal point is present, so integers such as "100" keep their
        // zeros. "2.500" becomes "2.5", and "3.000" becomes "3." and then "3".
        if (strVal.indexOf(".") > 0) {
            strVal = strVal.replaceAll("0+?$", "");//去掉后面无用的零
            strVal = strVal.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        return strVal;

    }

}
