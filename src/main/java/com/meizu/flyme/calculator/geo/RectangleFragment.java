/*
 * Derives a rectangle's perimeter, diagonal and area from two side lengths. Tapping a side row or
 * focusing its field calls selectSide, which records the inherited currentIndex, highlights that
 * side and tells rectangleView. updateResults reads both sides on each call and fills the three
 * result rows. Each result keeps a full expression string next to its shown text, and tapping a
 * result row opens that expression in a popup when the two differ.
 */
package com.meizu.flyme.calculator.geo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.flyme.calculator.util.CalculatorUtils;
import com.meizu.flyme.calculator.view.geo.RectangleView;
import com.ruiwei.rv.calculator.R;

public class RectangleFragment extends BaseInputFragment {

    private RectangleView rectangleView;
    private EditText sideA;
    private EditText sideB;
    private LinearLayout sideALayout;
    private LinearLayout sideBLayout;
    private TextView sideADes;
    private TextView sideBDes;
    private TextView perimeterView;
    private TextView diagonalView;
    private TextView areaView;

    /**
     * Full values behind the three result rows. They are "0" after a zero or empty input and null
     * before the first update.
     */
    private String diagonalExpression;
    private String perimeterExpression;
    private String areaExpression;

    private LinearLayout diagonalLayout;
    private LinearLayout perimeterLayout;
    private LinearLayout areaLayout;

    // Shows the full value of a result row when it is tapped.
    private View.OnClickListener resultClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // An id other than the three result rows leaves the text and expression null, so the
            // check below returns.
            TextView resultView = null;
            String resultText = null;
            String expression = null;
            switch (view.getId()) {
                case R.id.rectangle_area_layout:
                    resultText = areaView.getText().toString();
                    resultView = areaView;
                    expression = areaExpression;
                    break;
                case R.id.rectangle_diagonal_layout:
                    resultText = diagonalView.getText().toString();
                    resultView = diagonalView;
                    expression = diagonalExpression;
                    break;
                case R.id.rectangle_perimeter_layout:
                    resultText = perimeterView.getText().toString();
                    resultView = perimeterView;
                    expression = perimeterExpression;
                    break;
            }

            if (TextUtils.isEmpty(resultText) || TextUtils.isEmpty(expression)) {
                return;
            }

            // No popup is shown when isPlainEqual reports the shown text equal to the stored
            // expression.
            if (isPlainEqual(resultText, expression)) {
                return;
            }

            // Unlike the side rows, the popup is anchored to the result text itself, with a
            // horizontal offset of -80.
            showResultPopup(expression).show(resultView, -80, 0);
        }
    };

    private View.OnClickListener sideClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Requesting focus can also reach sideFocusListener, which selects the same side again
            // with the same outcome.
            switch (view.getId()) {
                case R.id.size_a_layout:
                    sideA.requestFocus();
                    selectSide(0);
                    break;
                case R.id.size_b_layout:
                    sideB.requestFocus();
                    selectSide(1);
                    break;
            }
        }
    };

    private View.OnFocusChangeListener sideFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // Only gaining focus selects a side; losing focus leaves the highlighting as it is.
            if (!hasFocus) {
                return;
            }

            switch (v.getId()) {
                case R.id.size_a:
                    selectSide(0);
                    break;
                case R.id.size_b:
                    selectSide(1);
                    break;
            }
        }
    };

    /**
     * Index 0 is side A and 1 is side B, matching getEditText. The active row gets focusBgColor
     * and activeTextColor, and the other gets padBgColor and inactiveTextColor. Any other index
     * only changes currentIndex.
     */
    private void selectSide(int id) {

        currentIndex = id;
        switch (currentIndex) {
            case 0:
                sideALayout.setBackgroundColor(focusBgColor);
                sideBLayout.setBackgroundColor(padBgColor);

                sideADes.setTextColor(activeTextColor);
                sideBDes.setTextColor(inactiveTextColor);

                rectangleView.setCurrentSelect(0);
                break;
            case 1:
                sideALayout.setBackgroundColor(padBgColor);
                sideBLayout.setBackgroundColor(focusBgColor);

                sideADes.setTextColor(inactiveTextColor);
                sideBDes.setTextColor(activeTextColor);

                rectangleView.setCurrentSelect(1);
                break;
        }
    }

    @Override
    public void updateResults() {
        // All five views are null before onCreateView has run, so an early call does nothing.
        if (sideA == null || sideB == null || perimeterView == null || diagonalView == null
                || areaView == null) {
            return;
        }

        String sideAText = sideA.getText().toString().trim();
        String sideBText = sideB.getText().toString().trim();

        // If either side is empty or written as zero ("0", "0.", "0.00"), all three results and
        // expressions become "0". A single missing side is enough to blank every result.
        if (TextUtils.isEmpty(sideAText) || TextUtils.isEmpty(sideBText)
                || sideAText.matches("0[.]?[0]*") || sideBText.matches("0[.]?[0]*")) {
            perimeterView.setText("0");
            diagonalView.setText("0");
            areaView.setText("0");

            perimeterExpression = "0";
            diagonalExpression = "0";
            areaExpression = "0";
        } else {
            // Both sides are non-empty here. A side ending in a point is still being typed, so the
            // method returns and the previous results stay on screen.
            if (".".equals(sideAText.substring(sideAText.length() - 1))
                    || ".".equals(sideBText.substring(sideBText.length() - 1))) {
                return;
            }

            // Diagonal √(a²+b²), perimeter 2(a+b) and area ab, with sqrtLabel and powerLabel
            // written into the text. For sides 3 and 4 the three texts describe diagonal 5,
            // perimeter 14 and area 12.
            diagonalExpression = CalculatorUtils.formatResult(
                    sqrtLabel
                            + "(" + sideAText + powerLabel + "(2)" + "+"
                            + sideBText + powerLabel + "(2))", true);

            perimeterExpression = CalculatorUtils.formatResult(
                    "2*(" + sideAText + "+" + sideBText + ")", true);

            areaExpression = CalculatorUtils.formatResult(sideAText + "*" + sideBText, true);

            // Each row shows formatDisplay of its expression with 11 as the second argument, while
            // the full expression is kept for the popup.
            diagonalView.setText(CalculatorUtils.formatDisplay(diagonalExpression, 11));
            perimeterView.setText(CalculatorUtils.formatDisplay(perimeterExpression, 11));
            areaView.setText(CalculatorUtils.formatDisplay(areaExpression, 11));
        }
    }

    /**
     * windowMode picks the compact layout. Both side fields get the focus listener, no text
     * selection and no soft keyboard on focus, and the side and result rows each get their own
     * click listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        int layout = windowMode ? R.layout.geo_rectangle_small_layout :
                R.layout.geo_rectangle_layout;

        View root = inflater.inflate(layout, container, /*attachToRoot*/false);

        rectangleView = root.findViewById(R.id.rectangle_view);

        sideALayout = root.findViewById(R.id.size_a_layout);
        sideBLayout = root.findViewById(R.id.size_b_layout);
        sideALayout.setOnClickListener(sideClickListener);
        sideBLayout.setOnClickListener(sideClickListener);

        sideA = root.findViewById(R.id.size_a);
        sideB = root.findViewById(R.id.size_b);

        sideA.setOnFocusChangeListener(sideFocusListener);
        sideB.setOnFocusChangeListener(sideFocusListener);

        sideA.setTextIsSelectable(false);
        sideB.setTextIsSelectable(false);
        sideA.setShowSoftInputOnFocus(false);
        sideB.setShowSoftInputOnFocus(false);

        sideADes = root.findViewById(R.id.size_a_des);
        sideBDes = root.findViewById(R.id.size_b_des);

        perimeterView = root.findViewById(R.id.rectangle_perimeter);
        diagonalView = root.findViewById(R.id.rectangle_diagonal);
        areaView = root.findViewById(R.id.rectangle_area);

        // This comes after the side rows, labels and rectangleView are found, because gaining
        // focus runs selectSide(0). The result rows are looked up afterwards, since selectSide
        // does not use them.
        sideA.requestFocus();

        diagonalLayout = root.findViewById(R.id.rectangle_diagonal_layout);
        perimeterLayout = root.findViewById(R.id.rectangle_perimeter_layout);
        areaLayout = root.findViewById(R.id.rectangle_area_layout);

        diagonalLayout.setOnClickListener(resultClickListener);
        perimeterLayout.setOnClickListener(resultClickListener);
        areaLayout.setOnClickListener(resultClickListener);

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
                editText = sideA;
                break;
            case 1:
                editText = sideB;
                break;
        }
        return editText;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // rectangleView is null if the view was never inflated. Otherwise its phase animator is
        // cancelled when the view is torn down.
        if (rectangleView != null) {
            rectangleView.cancelPhaseAnimator();
        }
    }

}
