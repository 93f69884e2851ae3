/*
 * Maps a panel type string to a new keypad object bound to its layout: both simple types build a
 * SimpleCalculatorPanel, both science types a CalculatorKeypad, and the nsc type a
 * BaseConverterPad. The two small variants use the constructors that take no LayoutInflater.
 */
package com.meizu.flyme.calculator.view;

import android.content.Context;
import android.view.LayoutInflater;

import com.ruiwei.rv.calculator.R;

public class CalculatorPanelFactory {
    public static ViewInflater create(Context context, String type, LayoutInflater layoutInflater) {
        // A null type throws NullPointerException here, since equals is called on it.
        if (type.equals("simple_calculator")) {
            return new SimpleCalculatorPanel(context, layoutInflater, R.layout.simple_calculator);
        } else if (type.equals("science_calculator")) {
            return new CalculatorKeypad(context, layoutInflater, R.layout.science_calculator);
        } else if (type.equals("nsc_calculator")) {
            return new BaseConverterPad(context, layoutInflater, R.layout.nsc_calculator);
        } else if (type.equals("small_simple_calculator")) {
            return new SimpleCalculatorPanel(context, R.layout.small_simple_calculator);
        } else if (type.equals("small_science_calculator")) {
            return new CalculatorKeypad(context, R.layout.small_science_calculator);
        }
        // Any other type string yields null, so callers must check the result before using it.
        return null;
    }
}
