/*
 * Cuboid screen with three inputs, two base edges (indexes 0 and 1) and height (index 2), that
 * computes the space diagonal, surface area and volume. The base class's keypad edits the field
 * chosen by currentIndex and then calls updateResults. updateResults reads all three fields,
 * builds formula strings with the localized power and root labels, stores those results, and shows
 * formatted versions. Focus changes and row taps both go through setSelectedIndex, which keeps
 * currentIndex, the row highlights and the cuboid drawing in step. Tapping a result row shows a
 * popup with the stored formula result when it holds more than the display.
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
import android.widget.TextView;

import com.meizu.common.widget.GuidePopupWindow;
import com.meizu.flyme.calculator.util.CalculatorUtils;
import com.meizu.flyme.calculator.view.geo.CuboidView;
import com.ruiwei.rv.calculator.R;

public class CuboidFragment extends BaseInputFragment {

    /**
     * The second edge is read from bottomLine2Input into the local topLine inside updateResults.
     */
    private EditText bottomLineInput;
    private EditText bottomLine2Input;
    private EditText highInput;
    private TextView diagonalText;
    private TextView areaText;
    private TextView volumeText;
    private TextView bottomLineDes;
    private TextView bottomLine2Des;
    private TextView highDes;

    private LinearLayout bottomLineLayout;
    private LinearLayout bottomLine2Layout;
    private LinearLayout highLayout;
    private LinearLayout diagonalLayout;
    private LinearLayout areaLayout;
    private LinearLayout volumeLayout;

    private CuboidView cuboidView;

    /**
     * Results from the last recalculation, shown in the popup; all three become "0" when any input
     * is empty or zero.
     */
    private String diagonalFormula;
    private String areaFormula;
    private String volumeFormula;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view may be absent if onCreateView never ran; cancels the drawing's animator when
        // the view is torn down.
        if (cuboidView != null) {
            cuboidView.cancelPhaseAnimator();
        }
    }

    @Override
    public void updateResults() {
        // Returns quietly when keys arrive before the views are bound.
        if (bottomLineInput == null || bottomLine2Input == null || highInput == null
            || diagonalText == null || areaText == null || volumeText == null) {
            return;
        }

        String bottomLine = bottomLineInput.getText().toString().trim();
        String topLine = bottomLine2Input.getText().toString().trim();
        String high = highInput.getText().toString().trim();
        // A single empty or zero input, e.g. "0." for the height, zeroes all three results,
        // because each formula uses every edge.
        if (TextUtils.isEmpty(bottomLine) || TextUtils.isEmpty(topLine)
            || TextUtils.isEmpty(high) || bottomLine.matches("0[.]?[0]*")
            || topLine.matches("0[.]?[0]*") || high.matches("0[.]?[0]*")) {
            diagonalText.setText("0");
            areaText.setText("0");
            volumeText.setText("0");
            diagonalFormula = "0";
            areaFormula = "0";
            volumeFormula = "0";
            return;
        }

        // If any input ends in ".", such as "4.", all results stay as they were until the number
        // is completed.
        if (!".".equals(bottomLine.substring(bottomLine.length() - 1))
            && !".".equals(topLine.substring(topLine.length() - 1))
            && !".".equals(high.substring(high.length() - 1))) {
            // Space diagonal √(a²+b²+h²); for a=3, b=4 and h=12 this is √169 = 13.
            diagonalFormula = CalculatorUtils.formatResult(sqrtLabel + "(" + bottomLine + powerLabel + "(2)+"
                    + topLine + powerLabel + "(2)+" + high + powerLabel + "(2))",
                true);
            // Surface area 2(ab+ah+bh); for 3, 4 and 12 this is 2·(12+36+48) = 192.
            areaFormula = CalculatorUtils.formatResult("2*(" + bottomLine + "*"
                    + topLine + "+" + bottomLine + "*" + high + "+" + topLine + "*" + high + ")",
                true);
            // Volume a·b·h; for 3, 4 and 12 this is 144.
            volumeFormula = CalculatorUtils.formatResult(bottomLine + "*" + topLine + "*" + high,
                true);
            // The stored formulas keep the full result; the displays get the form made with
            // argument 11, while the cone screen passes 12.
            diagonalText.setText(CalculatorUtils.formatDisplay(diagonalFormula, 11));
            areaText.setText(CalculatorUtils.formatDisplay(areaFormula, 11));
            volumeText.setText(CalculatorUtils.formatDisplay(volumeFormula, 11));
        }
    }

    @Override
    public EditText getEditText(int currentIndex) {
        // Index order is first base edge, second base edge, then height; other indexes give null,
        // which turns base-class edits into no-ops.
        switch (currentIndex) {
            case 0:
                return bottomLineInput;
            case 1:
                return bottomLine2Input;
            case 2:
                return highInput;
            default:
                return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // windowMode chooses the compact layout; both layouts need every id used below, because
        // the lookups are not null-checked.
        View view = inflater.inflate(
            windowMode ? R.layout.geo_cuboid_small_layout : R.layout.geo_cuboid_layout, container,
            false);

        cuboidView = view.findViewById(R.id.cuboid_view);

        bottomLineLayout = view.findViewById(R.id.bottom_line_layout);
        bottomLineLayout.setOnClickListener(layoutClickListener);
        bottomLineInput = view.findViewById(R.id.bottom_line);
        bottomLineDes = view.findViewById(R.id.bottom_line_des);

        bottomLine2Layout = view.findViewById(R.id.bottom_line_2_layout);
        bottomLine2Layout.setOnClickListener(layoutClickListener);
        bottomLine2Input = view.findViewById(R.id.bottom_line_2);
        bottomLine2Des = view.findViewById(R.id.bottom_line_2_des);

        highLayout = view.findViewById(R.id.high_layout);
        highLayout.setOnClickListener(layoutClickListener);
        highInput = view.findViewById(R.id.high);
        highDes = view.findViewById(R.id.high_des);

        bottomLineInput.setOnFocusChangeListener(focusListener);
        // Input comes only from the in-app keypad: text selection is off and no soft keyboard
        // opens on focus.
        bottomLineInput.setTextIsSelectable(false);
        bottomLineInput.setShowSoftInputOnFocus(false);

        bottomLine2Input.setOnFocusChangeListener(focusListener);
        bottomLine2Input.setTextIsSelectable(false);
        bottomLine2Input.setShowSoftInputOnFocus(false);

        highInput.setOnFocusChangeListener(focusListener);
        highInput.setTextIsSelectable(false);
        highInput.setShowSoftInputOnFocus(false);

        diagonalText = view.findViewById(R.id.cuboid_diagonal);
        areaText = view.findViewById(R.id.cuboid_area);
        volumeText = view.findViewById(R.id.cuboid_volume);
        diagonalLayout = view.findViewById(R.id.cuboid_diagonal_layout);
        areaLayout = view.findViewById(R.id.cuboid_area_layout);
        volumeLayout = view.findViewById(R.id.cuboid_volume_layout);
        diagonalLayout.setOnClickListener(resultClickListener);
        areaLayout.setOnClickListener(resultClickListener);
        volumeLayout.setOnClickListener(resultClickListener);

        // Puts the first edge forward as the first field; focusListener applies index 0 when focus
        // is gained.
        bottomLineInput.requestFocus();
        return view;
    }

    private OnClickListener resultClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String result = null;
            String formula = null;
            TextView target = null;
            switch (v.getId()) {
                case R.id.cuboid_diagonal_layout:
                    result = diagonalText.getText().toString();
                    target = diagonalText;
                    formula = diagonalFormula;
                    break;
                case R.id.cuboid_area_layout:
                    result = areaText.getText().toString();
                    target = areaText;
                    formula = areaFormula;
                    break;
                case R.id.cuboid_volume_layout:
                    result = volumeText.getText().toString();
                    target = volumeText;
                    formula = volumeFormula;
                    break;
            }
            // Skips the popup when there is nothing to show or when the display already equals the
            // formula result exactly.
            if (TextUtils.isEmpty(result) || TextUtils.isEmpty(formula)
                || isPlainEqual(result, formula)) {
                return;
            }

            GuidePopupWindow guidePopup = showResultPopup(formula);
            // The popup is shifted -80 on x whatever the layout direction, unlike the cone screen.
            guidePopup.show(target, -80, 0);
        }
    };

    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                return;
            }

            // Maps the focused field's id to its index; only focus gain reaches this point.
            switch (v.getId()) {
                case R.id.bottom_line:
                    setSelectedIndex(0);
                    break;
                case R.id.bottom_line_2:
                    setSelectedIndex(1);
                    break;
                case R.id.high:
                    setSelectedIndex(2);
                    break;
            }
        }

    };

    private OnClickListener layoutClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Calls setSelectedIndex itself because tapping a row whose field already has focus
            // fires no focus callback.
            switch (v.getId()) {
                case R.id.bottom_line_layout:
                    bottomLineInput.requestFocus();
                    setSelectedIndex(0);
                    break;
                case R.id.bottom_line_2_layout:
                    bottomLine2Input.requestFocus();
                    setSelectedIndex(1);
                    break;
                case R.id.high_layout:
                    highInput.requestFocus();
                    setSelectedIndex(2);
                    break;
            }
        }
    };

    private void setSelectedIndex(int index) {
        // Updates currentIndex first so keypad input follows the highlighted row; an index outside
        // 0–2 changes only currentIndex.
        currentIndex = index;
        switch (currentIndex) {
            case 0:
                bottomLineLayout.setBackgroundColor(focusBgColor);
                bottomLine2Layout.setBackgroundColor(padBgColor);
                highLayout.setBackgroundColor(padBgColor);
                bottomLineDes.setTextColor(activeTextColor);
                bottomLine2Des.setTextColor(inactiveTextColor);
                highDes.setTextColor(inactiveTextColor);
                // The drawing's selection follows the same index as the input rows.
                cuboidView.setCurrentSelect(0);
                break;
            case 1:
                bottomLineLayout.setBackgroundColor(padBgColor);
                bottomLine2Layout.setBackgroundColor(focusBgColor);
                highLayout.setBackgroundColor(padBgColor);
                bottomLineDes.setTextColor(inactiveTextColor);
                bottomLine2Des.setTextColor(activeTextColor);
                highDes.setTextColor(inactiveTextColor);
                cuboidView.setCurrentSelect(1);
                break;
            case 2:
                bottomLineLayout.setBackgroundColor(padBgColor);
                bottomLine2Layout.setBackgroundColor(padBgColor);
                highLayout.setBackgroundColor(focusBgColor);
                bottomLineDes.setTextColor(inactiveTextColor);
                bottomLine2Des.setTextColor(inactiveTextColor);
                highDes.setTextColor(activeTextColor);
                cuboidView.setCurrentSelect(2);
                break;
            default:
                break;
        }

    }
}
