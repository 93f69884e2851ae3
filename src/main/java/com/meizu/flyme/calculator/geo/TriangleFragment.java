/*
 * Computes a triangle's area from its base and height, reading both fields on every updateResults
 * call. A tap on a row or focus on a field goes through selectInput, which stores currentIndex,
 * highlights the row and marks the matching part on TriangleView. The full area is kept in
 * areaValue while the result view shows a formatDisplay form. Tapping the result shows the full
 * value in a popup when the two differ.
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
import com.meizu.flyme.calculator.view.geo.TriangleView;
import com.ruiwei.rv.calculator.R;

/**
 * 三角形面积Fragment
 */
public class TriangleFragment extends BaseInputFragment {

    private EditText bottomLineInput;
    private EditText highInput;
    private TextView bottomLineDes;
    private TextView highDes;
    private TextView resultView;
    /**
     * This is the full-precision area. The result view may show a shorter formatted version.
     */
    private String areaValue;
    private RelativeLayout resultLayout;

    private LinearLayout bottomLineLayout;
    private LinearLayout highLayout;

    private TriangleView triangleView;

    /**
     * Only gaining focus matters. It moves the highlight and currentIndex without touching
     * results.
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
                case R.id.high:
                    selectInput(1);
                    break;
            }
        }
    };

    /**
     * selectInput is called directly as well, since requestFocus on a field that already has focus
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
                case R.id.high_layout:
                    highInput.requestFocus();
                    selectInput(1);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // windowMode picks the compact layout. Both layouts need every id used below, as the
        // lookups are not null-checked.
        View view = inflater.inflate(windowMode ? R.layout.geo_triangle_small_layout : R.layout.geo_triangle_layout,
                container, false);

        triangleView = (TriangleView) view.findViewById(R.id.triangle_view);

        bottomLineLayout = (LinearLayout) view.findViewById(R.id.bottom_line_layout);
        bottomLineLayout.setOnClickListener(clickListener);
        bottomLineInput = (EditText) view.findViewById(R.id.bottom_line);
        bottomLineDes = (TextView) view.findViewById(R.id.bottom_line_des);

        highLayout = (LinearLayout) view.findViewById(R.id.high_layout);
        highLayout.setOnClickListener(clickListener);
        highInput = (EditText) view.findViewById(R.id.high);
        highDes = (TextView) view.findViewById(R.id.high_des);

        bottomLineInput.setOnFocusChangeListener(focusListener);
        bottomLineInput.setTextIsSelectable(false);
        bottomLineInput.setShowSoftInputOnFocus(false);
        highInput.setOnFocusChangeListener(focusListener);
        highInput.setTextIsSelectable(false);
        highInput.setShowSoftInputOnFocus(false);

        resultView = (TextView) view.findViewById(R.id.triangle_area_result);
        resultLayout = (RelativeLayout) view.findViewById(R.id.triangle_area_layout);
        resultLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String origin = resultView.getText().toString();
                if (!TextUtils.isEmpty(origin) && !TextUtils.isEmpty(areaValue) && !isPlainEqual(origin, areaValue)) {
                    // The horizontal offset is -80, or -300 when isRtlLayout reports a
                    // right-to-left layout. The vertical offset stays 0.
                    int dropX = -80;
                    if (isRtlLayout()) {
                        dropX = -300;
                    }
                    showResultPopup(areaValue).show(resultView, dropX, 0);
                }
            }
        });
        bottomLineInput.requestFocus(); //放在最后：焦点监听会用到上面所有的控件
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops TriangleView's animator once the view is torn down. The null check covers a view
        // that was never created.
        if (triangleView != null) {
            triangleView.cancelPhaseAnimator();
        }
    }

    @Override
    public void updateResults() {
        // Returns early if onCreateView has not yet bound the views.
        if (bottomLineInput == null || highInput == null || resultView == null) {
            return;
        }

        String bottomLine = bottomLineInput.getText().toString().trim();
        String high = highInput.getText().toString().trim();

        // The pattern must match the whole text. So "0", "0.", "0.000" or "00" count as zero and
        // the result becomes "0", while "0.2" is computed.
        if (TextUtils.isEmpty(bottomLine) || TextUtils.isEmpty(high)
                || bottomLine.matches("0[.]?[0]*") || high.matches("0[.]?[0]*")) {
            resultView.setText("0");
            areaValue = "0";
            return;
        } else if (".".equals(bottomLine.substring(bottomLine.length() - 1)) || "."
                .equals(high.substring(high.length() - 1))) {
            // A base or height ending in "." is unfinished, so the last result stays. "0." is
            // already handled as zero above.
            return;
        }

        // Example: base 6 and height 5 build "6*5/2", giving 15. formatDisplay gets 14 here,
        // against 12 for the trapezoid.
        areaValue = CalculatorUtils.formatResult(bottomLine + "*" + high + "/2",
                true);
        resultView.setText(CalculatorUtils.formatDisplay(areaValue,14));
    }

    /**
     * 0 is the base and 1 the height. Any other index returns null.
     */
    @Override
    public EditText getEditText(int index) {
        switch (index) {
            case 0:
                return bottomLineInput;
            case 1:
                return highInput;
        }
        return null;
    }

    /**
     * Stores currentIndex, highlights the chosen row and label, and passes the same index to
     * TriangleView.setCurrentSelect. Any other index changes only currentIndex.
     */
    private void selectInput(int inputIndex) {
        currentIndex = inputIndex;
        switch (currentIndex) {
            case 0:
                bottomLineLayout.setBackgroundColor(focusBgColor);
                highLayout.setBackgroundColor(padBgColor);

                bottomLineDes.setTextColor(activeTextColor);
                highDes.setTextColor(inactiveTextColor);
                triangleView.setCurrentSelect(0);
                break;
            case 1:
                bottomLineLayout.setBackgroundColor(padBgColor);
                highLayout.setBackgroundColor(focusBgColor);

                bottomLineDes.setTextColor(inactiveTextColor);
                highDes.setTextColor(activeTextColor);
                triangleView.setCurrentSelect(1);
                break;
        }
    }
}
