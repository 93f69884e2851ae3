/*
 * Computes a parallelogram's area as base times height from two entry fields. Focusing a field or
 * tapping its row calls selectSide, which records the choice in the inherited currentIndex,
 * highlights that row and tells parallelogramView which side is selected. updateResults reads both
 * fields on each call and writes the area to areaResult, keeping the full expression in
 * areaExpression. Tapping the area row shows that expression in a popup when the shown text
 * differs from it.
 */
package com.meizu.flyme.calculator.geo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.flyme.calculator.util.CalculatorUtils;
import com.meizu.flyme.calculator.view.geo.ParallelogramView;
import com.ruiwei.rv.calculator.R;

public class ParallelogramFragment extends BaseInputFragment {

    private ParallelogramView parallelogramView;

    private EditText bottomLine;
    private EditText high;

    /**
     * Full area value from the last update. It is "0" after a zero or empty input and null before
     * the first update.
     */
    private String areaExpression;

    private LinearLayout bottomLineLayout;
    private LinearLayout highLayout;

    private TextView bottomLineDes;
    private TextView highDes;
    private TextView areaResult;

    private RelativeLayout areaLayout;

    // Listener for the input fields.
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (!hasFocus) {
                return;
            }

            switch (v.getId()) {
                case R.id.bottom_line:
                    selectSide(0);
                    break;
                case R.id.high:
                    selectSide(1);
                    break;
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Focus is requested before selectSide is called. The focus listener may call
            // selectSide for the same index, which only repeats the same highlighting.
            switch (view.getId()) {
                case R.id.bottom_line_layout:
                    bottomLine.requestFocus();
                    selectSide(0);
                    break;
                case R.id.high_layout:
                    high.requestFocus();
                    selectSide(1);
                    break;
            }
        }
    };

    /**
     * Index 0 is the base field and 1 the height, matching getEditText. Any other value only
     * changes currentIndex.
     */
    private void selectSide(int id) {
        currentIndex = id;

        switch (currentIndex) {
            case 0:
                bottomLineLayout.setBackgroundColor(focusBgColor);
                highLayout.setBackgroundColor(padBgColor);

                bottomLineDes.setTextColor(activeTextColor);
                highDes.setTextColor(inactiveTextColor);

                parallelogramView.setCurrentSelect(0);
                break;
            case 1:
                bottomLineLayout.setBackgroundColor(padBgColor);
                highLayout.setBackgroundColor(focusBgColor);

                bottomLineDes.setTextColor(inactiveTextColor);
                highDes.setTextColor(activeTextColor);

                parallelogramView.setCurrentSelect(1);
                break;
        }
    }

    @Override
    public void updateResults() {

        // The views are null before onCreateView has run, so an early call does nothing.
        if (bottomLine == null || high == null || areaResult == null) {
            return;
        }

        String bottomItem = bottomLine.getText().toString().trim();
        String highItem = high.getText().toString().trim();

        // The pattern 0[.]?[0]* catches zero written as "0", "0.", "0.000" or "00", and the area
        // then becomes plain "0". A value such as "0.5" does not match and is computed.
        if (TextUtils.isEmpty(bottomItem) || TextUtils.isEmpty(highItem)
                || bottomItem.matches("0[.]?[0]*") || highItem.matches("0[.]?[0]*")) {
            areaResult.setText("0");

            areaExpression = "0";
        } else {
            // Both strings are non-empty here, so the last character exists. A trailing point, as
            // in "3.", means a number is still being typed: the method returns and the previous
            // area stays on screen.
            if (".".equals(bottomItem.substring(bottomItem.length() - 1))
                    || ".".equals(highItem.substring(highItem.length() - 1))) {
                return;
            }

            // For base 6 and height 2.5, the text 6*2.5 (area 15) goes to formatResult. The shown
            // text comes from formatDisplay with 15 as its second argument.
            areaExpression = CalculatorUtils.formatResult(bottomItem + "*" + highItem, true);

            areaResult.setText(CalculatorUtils.formatDisplay(areaExpression, 15));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        int layout = windowMode ? R.layout.geo_parallelogram_small_layout :
                R.layout.geo_parallelogram_layout;

        View root = inflater.inflate(layout, container, /*attachToRoot*/false);

        parallelogramView = root.findViewById(R.id.parallelogram_view);

        bottomLineLayout = root.findViewById(R.id.bottom_line_layout);
        bottomLineLayout.setOnClickListener(clickListener);

        bottomLine = root.findViewById(R.id.bottom_line);
        bottomLineDes = root.findViewById(R.id.bottom_line_des);

        highLayout = root.findViewById(R.id.high_layout);
        highLayout.setOnClickListener(clickListener);

        high = root.findViewById(R.id.high);
        highDes = root.findViewById(R.id.high_des);

        bottomLine.setOnFocusChangeListener(focusListener);
        bottomLine.setTextIsSelectable(false);
        bottomLine.setShowSoftInputOnFocus(false);

        high.setOnFocusChangeListener(focusListener);
        high.setTextIsSelectable(false);
        high.setShowSoftInputOnFocus(false);

        areaResult = root.findViewById(R.id.parallelogram_area_result);

        areaLayout = root.findViewById(R.id.parallelogram_area_layout);
        areaLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String itemTextA = areaResult.getText().toString();

                if (TextUtils.isEmpty(itemTextA) || TextUtils.isEmpty(areaExpression)) {
                    return;
                }

                if (isPlainEqual(itemTextA, areaExpression)) {
                    return;
                }

                // In right-to-left layouts the popup is placed with a horizontal offset of -300
                // instead of -80.
                int xOff = isRtlLayout() ? -300 : -80;
                showResultPopup(areaExpression).show(areaResult, xOff, 0);
            }
        });

        // This is requested after the rows, labels and parallelogramView are found, since gaining
        // focus runs selectSide(0) through the focus listener.
        bottomLine.requestFocus();

        return root;
    }

    /**
     * Returns null for any index other than 0 or 1.
     */
    @Override
    public EditText getEditText(int id) {
        EditText editText = null;
        switch (id) {
            case 0:
                editText = bottomLine;
                break;
            case 1:
                editText = high;
                break;
        }
        return editText;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // parallelogramView is null if the view was never inflated. Otherwise its phase animator
        // is cancelled when the view is torn down.
        if (parallelogramView != null) {
            parallelogramView.cancelPhaseAnimator();
        }
    }

}
