/*
 * Converts among a sphere's radius, surface area and volume. Whichever of the three fields is
 * current supplies the input, and updateResults fills in the other two. A tap on a row and focus
 * on a field both go through selectInput, which records currentIndex, highlights that row and
 * tells SphereView which quantity to show. Each result is kept at full precision in a String field
 * while its box shows a shortened form, and tapping the row shows the full value in a popup when
 * the two differ. The formulas are built as strings with the inherited powerLabel and sqrtLabel
 * and evaluated by CalculatorUtils.formatResult.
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

import com.meizu.flyme.calculator.util.CalculatorUtils;
import com.meizu.flyme.calculator.view.geo.SphereView;
import com.ruiwei.rv.calculator.R;

/**
 * 球体体积界面Fragment
 */
public class SphereFragment extends BaseInputFragment {

    private EditText radiusInput;
    private EditText surfaceAreaInput;
    private EditText volumeInput;
    private TextView radiusDes;
    private TextView surfaceAreaDes;
    private TextView volumeDes;

    /**
     * These hold the full-precision values of the three quantities. The boxes may show a
     * CalculatorUtils.shortenDisplay form instead, and the click listener compares the two to
     * decide whether to show a popup.
     */
    private String radiusValue;
    private String surfaceAreaValue;
    private String volumeValue;
    private SphereView sphereView;

    private LinearLayout radiusLayout;
    private LinearLayout surfaceAreaLayout;
    private LinearLayout volumeLayout;

    /**
     * Tapping a row moves focus to its field and selects it. It then shows the stored full value
     * in a popup next to the row's label.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            String origin = null, result = null;
            TextView anchorView = null;

            switch (id) {
                case R.id.radius_layout:
                    radiusInput.requestFocus();
                    selectInput(0);
                    origin = radiusInput.getText().toString();
                    result = radiusValue;
                    anchorView = radiusDes;
                    break;
                case R.id.surface_area_layout:
                    surfaceAreaInput.requestFocus();
                    selectInput(1);
                    origin = surfaceAreaInput.getText().toString();
                    result = surfaceAreaValue;
                    anchorView = surfaceAreaDes;
                    break;
                case R.id.volume_layout:
                    volumeInput.requestFocus();
                    selectInput(2);
                    origin = volumeInput.getText().toString();
                    result = volumeValue;
                    anchorView = volumeDes;
                    break;
            }

            // Nothing is shown if the box is empty, if the value is null because nothing has been
            // computed yet, or if the box already shows the same number as the stored value.
            if (!TextUtils.isEmpty(origin) && !TextUtils.isEmpty(result) && !isPlainEqual(origin, result)) {
                showResultPopup(result).show(anchorView, -80, 0);
            }
        }
    };

    /**
     * Focus only moves the highlight and currentIndex. Unlike a row tap, it never opens the popup.
     */
    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                return;
            }
            int id = v.getId();
            switch (id) {
                case R.id.radius:
                    selectInput(0);
                    break;
                case R.id.surface_area:
                    selectInput(1);
                    break;
                case R.id.volume:
                    selectInput(2);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        clearOnSwitch = true;
        // windowMode picks the compact layout. Both layouts must contain every id looked up below,
        // because the results are used without null checks.
        View view = inflater.inflate(windowMode ? R.layout.geo_sphere_small_layout : R.layout.geo_sphere_layout,
                container, false);

        radiusLayout = (LinearLayout) view.findViewById(R.id.radius_layout);
        surfaceAreaLayout = (LinearLayout) view.findViewById(R.id.surface_area_layout);
        volumeLayout = (LinearLayout) view.findViewById(R.id.volume_layout);

        radiusLayout.setOnClickListener(clickListener);
        surfaceAreaLayout.setOnClickListener(clickListener);
        volumeLayout.setOnClickListener(clickListener);

        radiusInput = (EditText) view.findViewById(R.id.radius);
        surfaceAreaInput = (EditText) view.findViewById(R.id.surface_area);
        volumeInput = (EditText) view.findViewById(R.id.volume);

        sphereView = (SphereView) view.findViewById(R.id.sphere_view);

        radiusInput.setOnFocusChangeListener(focusListener);
        radiusInput.setTextIsSelectable(false);
        radiusInput.setShowSoftInputOnFocus(false);
        surfaceAreaInput.setOnFocusChangeListener(focusListener);
        surfaceAreaInput.setTextIsSelectable(false);
        surfaceAreaInput.setShowSoftInputOnFocus(false);
        volumeInput.setOnFocusChangeListener(focusListener);
        volumeInput.setTextIsSelectable(false);
        volumeInput.setShowSoftInputOnFocus(false);

        radiusDes = (TextView) view.findViewById(R.id.radius_des);
        surfaceAreaDes = (TextView) view.findViewById(R.id.surface_area_des);
        volumeDes = (TextView) view.findViewById(R.id.volume_des);

        radiusInput.requestFocus();  //放在最后：焦点监听会用到上面所有的控件

        return view;
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view that was never inflated. Cancelling stops SphereView's
        // animator once its view is gone.
        super.onDestroyView();
        if (sphereView != null) {
            sphereView.cancelPhaseAnimator();
        }
    }

    @Override
    public void updateResults() {
        // Returns quietly if called before onCreateView has bound the fields.
        if (radiusInput == null || surfaceAreaInput == null || volumeInput == null) {
            return;
        }
        // currentIndex, set by selectInput, decides which field is the input. The other two fields
        // are overwritten.
        EditText currentEditText = getEditText(currentIndex);
        if (currentEditText == null) return;
        String value = currentEditText.getText().toString().trim();
        // String.matches needs the whole text to match. So "0.00000" or "0.0000012" clear all
        // three boxes and reset the stored values to "0", while "0.0001" or "0" go on to be
        // computed.
        if (TextUtils.isEmpty(value) || value.matches("0[.]00000[0-9]*")) {
            radiusInput.setText("");
            surfaceAreaInput.setText("");
            volumeInput.setText("");
            radiusValue = "0";
            surfaceAreaValue = "0";
            volumeValue = "0";
            return;
        }

        switch (currentEditText.getId()) {
            case R.id.radius:
                radiusValue = value;
                // Example: radius 1 gives 4·π·1² ≈ 12.566 for the surface and (4÷3)·π·1³ ≈ 4.18879
                // for the volume. The boxes show the shortenDisplay forms, while the fields keep
                // the formatResult strings.
                surfaceAreaValue = CalculatorUtils.formatResult("4*π*" + value + powerLabel + "(2)", true);
                volumeValue = CalculatorUtils.formatResult("(4÷3)*π*" + value + powerLabel + "(3)", true);
                radiusInput.setText(radiusValue);
                surfaceAreaInput.setText(CalculatorUtils.shortenDisplay(surfaceAreaValue));
                volumeInput.setText(CalculatorUtils.shortenDisplay(volumeValue));
                break;
            case R.id.surface_area:
                radiusValue = CalculatorUtils.formatResult(
                        sqrtLabel + "(" + value + "÷4÷π)", true);
                surfaceAreaValue = value;
                // The volume reuses the radius term sqrtLabel(S÷4÷π) and multiplies it by S÷3,
                // since V = r·S/3 when S = 4πr².
                volumeValue = CalculatorUtils.formatResult(sqrtLabel + "(" + value + "÷4÷" +
                        "π)÷3*" + value, true);
                radiusInput.setText(CalculatorUtils.shortenDisplay(radiusValue));
                surfaceAreaInput.setText(value);
                volumeInput.setText(CalculatorUtils.shortenDisplay(volumeValue));
                break;
            case R.id.volume:
                // The radius is (3V÷4÷π) raised to 1÷3. The surface raises the same quotient to
                // 2÷3 and multiplies by 4π. For V ≈ 4.18879 the quotient is 1, giving a radius of
                // about 1 and a surface of about 12.566.
                radiusValue = CalculatorUtils.formatResult("(3*" + value + "÷4÷π)"
                        + powerLabel + "(1÷3)", true);
                surfaceAreaValue = CalculatorUtils.formatResult("((3*" + value + "÷4÷π"
                        + ")" + powerLabel + "(2÷3))*4*π", true);
                volumeValue = value;
                radiusInput.setText(CalculatorUtils.shortenDisplay(radiusValue));
                surfaceAreaInput.setText(CalculatorUtils.shortenDisplay(surfaceAreaValue));
                volumeInput.setText(value);

                break;
        }

        // The input field's text was just rewritten by setText, so the cursor is put back after
        // its last character.
        currentEditText.setSelection(currentEditText.getText().length());
    }

    /**
     * Maps currentIndex 0, 1 and 2 to radius, surface area and volume. Any other index gives null,
     * which updateResults treats as nothing to do.
     */
    @Override
    public EditText getEditText(int index) {
        switch (index) {
            case 0:
                return radiusInput;
            case 1:
                return surfaceAreaInput;
            case 2:
                return volumeInput;
        }
        return null;
    }

    /**
     * Records the index that updateResults and getEditText read. It paints the chosen row with
     * focusBgColor and the others with padBgColor, colours the labels, and passes the same index
     * to SphereView.setType. An index outside 0 to 2 changes only currentIndex.
     */
    private void selectInput(int inputIndex) {
        currentIndex = inputIndex;
        switch (currentIndex) {
            case 0:
                radiusLayout.setBackgroundColor(focusBgColor);
                surfaceAreaLayout.setBackgroundColor(padBgColor);
                volumeLayout.setBackgroundColor(padBgColor);
                radiusDes.setTextColor(activeTextColor);
                surfaceAreaDes.setTextColor(inactiveTextColor);
                volumeDes.setTextColor(inactiveTextColor);
                sphereView.setType(0);
                break;
            case 1:
                radiusLayout.setBackgroundColor(padBgColor);
                surfaceAreaLayout.setBackgroundColor(focusBgColor);
                volumeLayout.setBackgroundColor(padBgColor);
                radiusDes.setTextColor(inactiveTextColor);
                surfaceAreaDes.setTextColor(activeTextColor);
                volumeDes.setTextColor(inactiveTextColor);
                sphereView.setType(1);
                break;
            case 2:
                radiusLayout.setBackgroundColor(padBgColor);
                surfaceAreaLayout.setBackgroundColor(padBgColor);
                volumeLayout.setBackgroundColor(focusBgColor);
                radiusDes.setTextColor(inactiveTextColor);
                surfaceAreaDes.setTextColor(inactiveTextColor);
                volumeDes.setTextColor(activeTextColor);
                sphereView.setType(2);
                break;

        }
    }
}
