/*
 * Evaluates calculator expressions through one process-wide settings instance that holds the angle
 * mode and output precision. evaluate rewrites the query first. On the international product a
 * simple "a ± b%" pattern is turned into a multiplication, and in degree mode each sin, cos and
 * tan argument is wrapped to be scaled by π/180, with insertMissingParen closing the added group.
 * The rewritten text then goes to the arity Symbols evaluator, and the double it returns is
 * formatted into a string.
 */
package com.meizu.flyme.calculator.util;

import org.javia.arity.Symbols;
import org.javia.arity.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CalculatorSettings {

    public boolean radianMode = false;

    public int precision = 13;

    /**
     * Computed once when the instance is built, from the starting precision 13, so it is 4;
     * setPrecision does not change it.
     */
    private int digitLimit = Math.max(17 - precision, 0);

    private static CalculatorSettings instance;

    private int tracedFragment;

    private Symbols evaluator = new Symbols();

    private CalculatorSettings() {
    }

    /**
     * Lazily creates the single instance; it is synchronized so that concurrent first calls share
     * one object.
     */
    public static synchronized CalculatorSettings getInstance() {
        if (instance == null) {
            instance = new CalculatorSettings();
        }
        return instance;
    }

    String convertTrigToRadians(String expr) {
        int nextTrigonometric;
        nextTrigonometric = expr.indexOf("sin(", 0);
        while (nextTrigonometric != -1) {
            String newTrigExpr = expr.substring(0, nextTrigonometric);
            String trig = expr.substring(nextTrigonometric, nextTrigonometric + 3);
            // Keeps the three-letter name, then opens a new group with the degree-to-radian factor
            // π/180: for "sin(30)" the result is "sin((3.14159265358979323846/180)*(30))".
            newTrigExpr += trig + "((3.14159265358979323846/180)*"
                    + insertMissingParen(expr.substring(nextTrigonometric + 3));
            expr = newTrigExpr;
            // The search resumes just after the name, past the rewritten call, so the same
            // occurrence is not wrapped twice.
            nextTrigonometric = expr.indexOf("sin(", nextTrigonometric + trig.length());
        }

        nextTrigonometric = expr.indexOf("cos(", 0);
        while (nextTrigonometric != -1) {
            String newTrigExpr = expr.substring(0, nextTrigonometric);
            String trig = expr.substring(nextTrigonometric, nextTrigonometric + 3);
            newTrigExpr += trig + "((3.14159265358979323846/180)*"
                    + insertMissingParen(expr.substring(nextTrigonometric + 3));
            expr = newTrigExpr;
            nextTrigonometric = expr.indexOf("cos(", nextTrigonometric + trig.length());
        }

        nextTrigonometric = expr.indexOf("tan(", 0);
        while (nextTrigonometric != -1) {
            String newTrigExpr = expr.substring(0, nextTrigonometric);
            String trig = expr.substring(nextTrigonometric, nextTrigonometric + 3);
            newTrigExpr += trig + "((3.14159265358979323846/180)*"
                    + insertMissingParen(expr.substring(nextTrigonometric + 3));
            expr = newTrigExpr;
            nextTrigonometric = expr.indexOf("tan(", nextTrigonometric + trig.length());
        }

        return expr;
    }

    /**
     * Doubles the ')' that closes the call's '(' to close the added group. A string where the
     * call is not closed is returned unchanged.
     */
    String insertMissingParen(String expr) {
        int len = expr.length();
        int depth = 0;
        for (int i = 0; i < len; i++) {
            if (expr.charAt(i) == '(') {
                depth++;
            } else if (expr.charAt(i) == ')' && --depth == 0) {
                expr = expr.substring(0, i) + ")" + expr.substring(i, len);
                break;
            }
        }
        return expr;
    }

    public String convertPercentExpression(String query) {
        Pattern percentPa =
                Pattern.compile("^(\\d+\\.?\\d*)[\\+" + "\u2212" + "]\\d+\\.?\\d*%$");
        Matcher matcher = percentPa.matcher(query);
        if (matcher.find()) {
            percentPa = Pattern.compile("[\\+" + "\u2212" + "]");
            matcher = percentPa.matcher(query);
            matcher.find();
            String rule = matcher.group();
            // For "200+10%" the operator is "+", giving "200*(1+10%)"; the first match is the
            // middle operator because the leading group holds only digits and a dot.
            query =
                    query.substring(0, query.indexOf(rule)) + "*(1" + rule + query.substring(query
                            .indexOf(
                            rule) + 1) + ")";
        }
        return query;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public String evaluate(String query) {
        // Stays "error" when the evaluator throws or returns NaN.
        String result = "error";
        if (DeviceUtil.isProductInternational()) {
            query = convertPercentExpression(query);
        }
        try {
            // Degree mode is the default because radianMode starts false.
            if (!radianMode) {
                query = convertTrigToRadians(query);
            }
            double res = evaluator.eval(query);
            if (!Double.isNaN(res)) {
                result = Util.doubleToString(res, precision, digitLimit);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /** The screen the user is on, as the geometry pages report it: 19 while one is open, 15 after. */
    public void setTracedFragment(int fragment) {
        tracedFragment = fragment;
    }

    public void setRadianMode(boolean isRadian) {
        this.radianMode = isRadian;
    }

}
