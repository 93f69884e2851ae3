/*
 * Computes a trapezoid's area from the bottom line, top line and height fields, reading all three
 * on every updateResults call. A tap on a row or focus on its field goes through selectInput,
 * which stores currentIndex, highlights the row and tells TrapezoidalView which part to mark. The
 * area is kept at full precision in areaValue while the result view shows a formatDisplay version.
 * Tapping the result pops up the full value when the two differ.
 */
package com.meizu.flyme.calculator.geo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.flyme.calculator.util.CalculatorUtils;
import com.meizu.flyme.calculator.view.geo.TrapezoidalView;
import com.ruiwei.rv.calculator.R;

/**
 * 梯形面积Fragment
 */
public class TrapezoidFragment extends BaseInputFragment {

    private EditText bottomLineInput;
    private EditText topLineInput;
    private EditText highInput;
    private TextView bottomLineDes;
    private TextView topLineDes;
    private TextView highDes;
    private TextView resultView;
    /**
     * This is the full-precision area string. The result TextView may hold a shorter formatDisplay
     * form of it.
     */
    private String areaValue;
    private RelativeLayout resultLayout;

    private LinearLayout bottomLineLayout;
    private LinearLayout topLineLayout;
    private LinearLayout highLayout;

    private TrapezoidalView trapezoidView;

    /**
     * Only gaining focus is handled, and it only moves the highlight; results are untouched.
     */
    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                return;
            }
            int id = v.getId();
            switch (id) {
                case R.id.bottom_line:
                    selectInput(0);
                    break;
                case R.id.top_line:
                    selectInput(1);
                    break;
                case R.id.high:
                    selectInput(2);
                    break;
            }
        }
    };

    /**
     * selectInput is also called directly, because requestFocus on a field that already has focus
     * raises no focus change.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.bottom_line_layout:
                    bottomLineInput.requestFocus();
                    selectInput(0);
                    break;
                case R.id.top_line_layout:
                    topLineInput.requestFocus();
                    selectInput(1);
                    break;
                case R.id.high_layout:
                    highInput.requestFocus();
                    selectInput(2);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // windowMode chooses the compact layout. Both layouts must hold every id looked up below,
        // since the results are used without null checks.
        View view = inflater.inflate(windowMode ? R.layout.geo_trapezoid_small_layout : R.layout.geo_trapezoid_layout,
                container, false);

        trapezoidView = (TrapezoidalView) view.findViewById(R.id.trapezoidalView_view);

        bottomLineLayout = (LinearLayout) view.findViewById(R.id.bottom_line_layout);
        bottomLineLayout.setOnClickListener(clickListener);
        bottomLineInput = (EditText) view.findViewById(R.id.bottom_line);
        bottomLineDes = (TextView) view.findViewById(R.id.bottom_line_des);

        topLineLayout = (LinearLayout) view.findViewById(R.id.top_line_layout);
        topLineLayout.setOnClickListener(clickListener);
        topLineInput = (EditText) view.findViewById(R.id.top_line);
        topLineDes = (TextView) view.findViewById(R.id.top_line_des);

        highLayout = (LinearLayout) view.findViewById(R.id.high_layout);
        highLayout.setOnClickListener(clickListener);
        highInput = (EditText) view.findViewById(R.id.high);
        highDes = (TextView) view.findViewById(R.id.high_des);

        bottomLineInput.setOnFocusChangeListener(focusListener);
        bottomLineInput.setTextIsSelectable(false);
        bottomLineInput.setShowSoftInputOnFocus(false);
        topLineInput.setOnFocusChangeListener(focusListener);
        topLineInput.setTextIsSelectable(false);
        topLineInput.setShowSoftInputOnFocus(false);
        highInput.setOnFocusChangeListener(focusListener);
        highInput.setTextIsSelectable(false);
        highInput.setShowSoftInputOnFocus(false);

        resultView = (TextView) view.findViewById(R.id.trapezoid_area_result);
        resultLayout = (RelativeLayout) view.findViewById(R.id.trapezoid_area_layout);
        // Shows areaValue in a popup anchored on the result text. This happens only when a result
        // exists and the shown text is not the same number as areaValue.
        resultLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String origin = resultView.getText().toString();
                if (!TextUtils.isEmpty(origin) && !TextUtils.isEmpty(areaValue) && !isPlainEqual(origin, areaValue)) {
                    showResultPopup(areaValue).show(resultView, -80, 0);
                }
            }
        });
        bottomLineInput.requestFocus(); //放在最后：焦点监听会用到上面所有的控件
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never inflated. The animator is stopped once the
        // view is gone.
        if (trapezoidView != null) {
            trapezoidView.cancelPhaseAnimator();
        }
    }

    @Override
    public void updateResults() {
        // Does nothing before onCreateView has bound the views.
        if (bottomLineInput == null || topLineInput == null || highInput == null || resultView == null) {
            return;
        }

        String bottomLine = bottomLineInput.getText().toString().trim();
        String topLine = topLineInput.getText().toString().trim();
        String high = highInput.getText().toString().trim();

        // Empty fields or zero values set the result to "0". The pattern must match the whole
        // text, so "0", "0.", "0.00" and "000" count as zero while "0.5" does not.
        if (TextUtils.isEmpty(bottomLine) || TextUtils.isEmpty(topLine) || TextUtils.isEmpty(high)
                || bottomLine.matches("0[.]?[0]*") || topLine.matches("0[.]?[0]*")
                || high.matches("0[.]?[0]*")) {
            resultView.setText("0");
            areaValue = "0";
            return;
        } else if (".".equals(bottomLine.substring(bottomLine.length() - 1)) || "."
                .equals(topLine.substring(topLine.length() - 1)) || "."
                .equals(high.substring(high.length() - 1))) {
            // A field ending in "." is still being typed, so the previous result stays on screen.
            // "0." never gets here because the zero check runs first.
            return;
        }

        // Example: bottom 3, top 5 and height 4 build "(3+5)*4/2", giving 16. formatDisplay gets
        // 12 here, where the triangle passes 14.
        areaValue = CalculatorUtils.formatResult("(" + bottomLine + "+" + topLine + ")*" + high + "/2",
                true);
        resultView.setText(CalculatorUtils.formatDisplay(areaValue,12));
    }

    /**
     * Index 0, 1 and 2 map to bottom line, top line and height. Anything else gives null, and the
     * field is then skipped.
     */
    @Override
    public EditText getEditText(int index) {
        switch (index) {
            case 0:
                return bottomLineInput;
            case 1:
                return topLineInput;
            case 2:
                return highInput;
        }
        return null;
    }

    /**
     * Records currentIndex and highlights the chosen row and label. TrapezoidalView is numbered
     * differently: top line (index 1) sends 2 and height (index 2) sends 1, so its selection value
     * is not currentIndex.
     */
    private void selectInput(int inputIndex) {
        currentIndex = inputIndex;
        switch (currentIndex) {
            case 0:
                bottomLineLayout.setBackgroundColor(focusBgColor);
                topLineLayout.setBackgroundColor(padBgColor);
                highLayout.setBackgroundColor(padBgColor);

                bottomLineDes.setTextColor(activeTextColor);
                topLineDes.setTextColor(inactiveTextColor);
                highDes.setTextColor(inactiveTextColor);
                trapezoidView.setCurrentSelect(0);
                break;
            case 1:
                bottomLineLayout.setBackgroundColor(padBgColor);
                topLineLayout.setBackgroundColor(focusBgColor);
                highLayout.setBackgroundColor(padBgColor);

                bottomLineDes.setTextColor(inactiveTextColor);
                topLineDes.setTextColor(activeTextColor);
                highDes.setTextColor(inactiveTextColor);
                trapezoidView.setCurrentSelect(2);
                break;
            case 2:
                bottomLineLayout.setBackgroundColor(padBgColor);
                topLineLayout.setBackgroundColor(padBgColor);
                highLayout.setBackgroundColor(focusBgColor);

                bottomLineDes.setTextColor(inactiveTextColor);
                topLineDes.setTextColor(inactiveTextColor);
                highDes.setTextColor(activeTextColor);
                trapezoidView.setCurrentSelect(1);
                break;
        }
    }
}
