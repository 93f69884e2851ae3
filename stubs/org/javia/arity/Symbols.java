/*
 * Stand-in for the arity expression library's Symbols (org.javia.arity), which no registry serves.
 * Only the member the calculator calls: eval(String). The work is handed on to exp4j after the
 * calculator's display symbols are rewritten into exp4j's syntax.
 */
package org.javia.arity;

import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.function.Function;
import net.objecthunter.exp4j.operator.Operator;

public class Symbols {

    /** Division that gives ±Infinity for x/0 instead of exp4j's exception. */
    private static final Operator DIVIDE = new Operator("/", 2, true, Operator.PRECEDENCE_DIVISION) {
        @Override
        public double apply(double... args) {
            return args[0] / args[1];
        }
    };

    /** Postfix percent: "50%" is 0.5. */
    private static final Operator PERCENT = new Operator("%", 1, true, Operator.PRECEDENCE_POWER + 1) {
        @Override
        public double apply(double... args) {
            return args[0] / 100;
        }
    };

    /** Common logarithm, written "lg" on the keys. */
    private static final Function LG = new Function("lg", 1) {
        @Override
        public double apply(double... args) {
            return Math.log10(args[0]);
        }
    };

    /** Natural logarithm, written "ln" on the keys. */
    private static final Function LN = new Function("ln", 1) {
        @Override
        public double apply(double... args) {
            return Math.log(args[0]);
        }
    };

    /**
     * Evaluates an expression as the calculator writes it: + − × ÷ (or - * /), ^, postfix %, √ before
     * a number or a bracket, π and e, numbers with an exponent, unary minus, brackets, implicit
     * multiplication ("2π", "3(1+2)"), sin cos tan ln lg. Throws on a malformed expression.
     */
    public double eval(String expression) {
        String expr = expression.replace('\u00d7', '*').replace('\u00f7', '/').replace('\u2212', '-')
                .replace("\u03c0", "(pi)");
        // √ applies to the number or bracket right after it.
        expr = expr.replaceAll("\u221a(\\d+(\\.\\d*)?([Ee][-+]?\\d+)?|\\(pi\\))", "sqrt($1)")
                .replace("\u221a(", "sqrt(");
        // A lone e (not an exponent, not part of a name) is Euler's number.
        expr = expr.replaceAll("(?<![0-9.A-Za-z])e(?![A-Za-z])", "(E)");
        // Malformed input throws exp4j's unchecked exceptions here, whereas arity's eval throws
        // its checked SyntaxException.
        return new ExpressionBuilder(expr).variables("E").operator(DIVIDE, PERCENT).functions(LG, LN)
                .build().setVariable("E", Math.E).evaluate();
    }
}
