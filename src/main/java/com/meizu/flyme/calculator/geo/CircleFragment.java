/*
 * Lets the user enter any one of a circle's radius, perimeter or area and fills in the other two.
 * Tapping a row or focusing its field calls selectMode, which stores the choice in the inherited
 * currentIndex, highlights that row and updates circleView. updateResults then reads the field at
 * currentIndex through getEditText and rewrites the other two fields. Each value also keeps a full
 * expression string, and tapping a row whose shown text differs from that string opens it in a
 * popup. The system soft keyboard is turned off for all three fields.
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
import com.meizu.flyme.calculator.view.geo.CircleView;
import com.ruiwei.rv.calculator.R;

public class CircleFragment extends BaseInputFragment {

    private CircleView circleView;

    private EditText areaInput;
    private EditText perimeterInput;
    private EditText radiusInput;

    /**
     * Full-length values behind the three fields, kept for the popup while the fields may show a
     * shortened form. They are "0" after a clear and null before the first update.
     */
    private String areaExpression;
    private String perimeterExpression;
    private String radiusExpression;

    private LinearLayout areaLayout;
    private LinearLayout perimeterLayout;
    private LinearLayout radiusLayout;

    private TextView areaDes;
    private TextView perimeterDes;
    private TextView radiusDes;

    // Listener for the input fields.
    private View.OnClickListener clickListener = new View.OnClickListener() {

        // Maps the tapped row to its field, its index for selectMode, its label and its stored
        // expression. An id outside the three rows leaves the text and expression null, so the
        // emptiness check below returns.
        @Override
        public void onClick(View view) {
            TextView resultView = null;
            String resultText = null;
            String expression = null;
            switch (view.getId()) {
                case R.id.area_layout:
                    areaInput.requestFocus();
                    selectMode(2);
                    resultText = areaInput.getText().toString();
                    resultView = areaDes;
                    expression = areaExpression;
                    break;
                case R.id.perimeter_layout:
                    perimeterInput.requestFocus();
                    selectMode(1);
                    resultText = perimeterInput.getText().toString();
                    resultView = perimeterDes;
                    expression = perimeterExpression;
                    break;
                case R.id.radius_layout:
                    radiusInput.requestFocus();
                    selectMode(0);
                    resultText = radiusInput.getText().toString();
                    resultView = radiusDes;
                    expression = radiusExpression;
                    break;
            }

            // Nothing is shown while the field is empty or before any expression has been
            // computed, since the expressions start out null.
            if (TextUtils.isEmpty(resultText) || TextUtils.isEmpty(expression)) {
                return;
            }

            // A popup is only shown when isPlainEqual reports that the shown text and the
            // expression differ.
            if (isPlainEqual(resultText, expression)) {
                return;
            }

            // The popup is anchored to the row's label, not to its input field, with a horizontal
            // offset of -80.
            showResultPopup(expression).show(resultView, -80, 0);
        }
    };

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        // Only gaining focus matters: the row whose field now holds focus becomes the active one,
        // and losing focus changes nothing.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (!hasFocus) {
                return;
            }

            switch (v.getId()) {
                case R.id.area:
                    selectMode(2);
                    break;
                case R.id.perimeter:
                    selectMode(1);
                    break;
                case R.id.radius:
                    selectMode(0);
                    break;
            }
        }
    };

    /**
     * Index 0 is radius, 1 is perimeter and 2 is area, matching getEditText. The active row gets
     * focusBgColor and activeTextColor, and the other two get padBgColor and inactiveTextColor.
     * The type codes sent to circleView do not follow the index: radius is 0, perimeter 2 and area
     * 3. Any other index only updates currentIndex.
     */
    private void selectMode(int id) {

        currentIndex = id;
        switch (currentIndex) {
            case 0:
                radiusLayout.setBackgroundColor(focusBgColor);
                perimeterLayout.setBackgroundColor(padBgColor);
                areaLayout.setBackgroundColor(padBgColor);

                radiusDes.setTextColor(activeTextColor);
                perimeterDes.setTextColor(inactiveTextColor);
                areaDes.setTextColor(inactiveTextColor);
                circleView.setType(0);
                break;
            case 1:
                radiusLayout.setBackgroundColor(padBgColor);
                perimeterLayout.setBackgroundColor(focusBgColor);
                areaLayout.setBackgroundColor(padBgColor);

                radiusDes.setTextColor(inactiveTextColor);
                perimeterDes.setTextColor(activeTextColor);
                areaDes.setTextColor(inactiveTextColor);
                circleView.setType(2);
                break;
            case 2:
                radiusLayout.setBackgroundColor(padBgColor);
                perimeterLayout.setBackgroundColor(padBgColor);
                areaLayout.setBackgroundColor(focusBgColor);

                radiusDes.setTextColor(inactiveTextColor);
                perimeterDes.setTextColor(inactiveTextColor);
                areaDes.setTextColor(activeTextColor);
                circleView.setType(3);
                break;
        }
    }

    /**
     * Treats the focused field as the source and recomputes the other two from it. The source
     * field keeps its text as typed, and that text becomes its own expression.
     */
    @Override
    public void updateResults() {
        // The fields are null until onCreateView has run, so a call before then does nothing.
        if (radiusInput == null || perimeterInput == null || areaInput == null) {
            return;
        }

        EditText editText = getEditText(currentIndex);
        if (editText == null) {
            return;
        }

        String inputText = editText.getText().toString().trim();

        // An empty entry, or one of the form 0.00000 followed by digits, clears all three fields
        // and resets every expression to "0". For example "0.0000012" matches and clears. "0.0001"
        // has only three zeros after the point, so it is computed normally.
        if (TextUtils.isEmpty(inputText) || inputText.matches("0[.]00000[0-9]*")) {
            radiusInput.setText("");
            perimeterInput.setText("");
            areaInput.setText("");

            radiusExpression = "0";
            perimeterExpression = "0";
            areaExpression = "0";
        } else {
            // From radius r: perimeter 2πr and area πr². From perimeter p: radius p÷2÷π and area
            // p²÷4÷π. From area a: radius √(a÷π) and perimeter 2π√(a÷π). Squares and roots are
            // written with the inherited powerLabel and sqrtLabel texts.
            switch (editText.getId()) {
                case R.id.radius:
                    radiusExpression = inputText;

                    perimeterExpression = CalculatorUtils.formatResult(
                            "2*π*" + inputText, true);
                    areaExpression = CalculatorUtils.formatResult(
                            "π*" + inputText + powerLabel + "(2)", true);

                    // The derived fields show shortenDisplay of the expression, while the
                    // expression itself stays in the field for the popup.
                    perimeterInput.setText(
                            CalculatorUtils.shortenDisplay(perimeterExpression));
                    areaInput.setText(CalculatorUtils.shortenDisplay(areaExpression));
                    break;
                case R.id.perimeter:
                    radiusExpression = CalculatorUtils.formatResult(
                            inputText + "÷2÷π", true);
                    perimeterExpression = inputText;

                    areaExpression = CalculatorUtils.formatResult(
                            inputText + powerLabel + "(2)÷4÷π", true);

                    radiusInput.setText(CalculatorUtils.shortenDisplay(radiusExpression));
                    areaInput.setText(CalculatorUtils.shortenDisplay(areaExpression));
                    break;
                case R.id.area:
                    radiusExpression = CalculatorUtils.formatResult(
                            sqrtLabel + "(" + inputText + "÷π)", true);
                    perimeterExpression = CalculatorUtils.formatResult(
                            sqrtLabel + "(" + inputText + "÷π)*π*2", true);
                    areaExpression = inputText;

                    radiusInput.setText(CalculatorUtils.shortenDisplay(radiusExpression));
                    perimeterInput.setText(CalculatorUtils.shortenDisplay(perimeterExpression));
                    break;
            }
        }
    }

    /**
     * windowMode picks the compact layout. Rows get the click listener and fields get the focus
     * listener. Each field has text selection turned off and does not raise the system soft
     * keyboard on focus.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        clearOnSwitch = true;

        int layout = windowMode ? R.layout.geo_round_small_layout :
                R.layout.geo_round_layout;
        View root = inflater.inflate(layout, container, /*attachToRoot*/false);

        radiusLayout = root.findViewById(R.id.radius_layout);
        perimeterLayout = root.findViewById(R.id.perimeter_layout);
        areaLayout = root.findViewById(R.id.area_layout);

        circleView = root.findViewById(R.id.circle_view);

        radiusLayout.setOnClickListener(clickListener);
        perimeterLayout.setOnClickListener(clickListener);
        areaLayout.setOnClickListener(clickListener);

        radiusInput = root.findViewById(R.id.radius);
        perimeterInput = root.findViewById(R.id.perimeter);
        areaInput = root.findViewById(R.id.area);

        radiusInput.setOnFocusChangeListener(focusListener);
        radiusInput.setTextIsSelectable(false);
        radiusInput.setShowSoftInputOnFocus(false);

        perimeterInput.setOnFocusChangeListener(focusListener);
        perimeterInput.setTextIsSelectable(false);
        perimeterInput.setShowSoftInputOnFocus(false);

        areaInput.setOnFocusChangeListener(focusListener);
        areaInput.setTextIsSelectable(false);
        areaInput.setShowSoftInputOnFocus(false);

        radiusDes = root.findViewById(R.id.radius_des);
        perimeterDes = root.findViewById(R.id.perimeter_des);
        areaDes = root.findViewById(R.id.area_des);

        // This call comes after every lookup because focusing the radius field runs selectMode(0)
        // through the focus listener. That method touches all three rows, labels and circleView,
        // and it makes radius the starting mode.
        radiusInput.requestFocus();

        return root;
    }

    /**
     * Returns null for any index other than 0, 1 or 2. updateResults checks for that null.
     */
    @Override
    public EditText getEditText(int id) {
        EditText editText = null;
        switch (id) {
            case 0:
                editText = radiusInput;
                break;
            case 1:
                editText = perimeterInput;
                break;
            case 2:
                editText = areaInput;
                break;
        }
        return editText;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // circleView is still null if the view was never inflated. Otherwise its phase animator is
        // cancelled when the fragment's view is torn down.
        if (circleView != null) {
            circleView.cancelPhaseAnimator();
        }
    }
}
