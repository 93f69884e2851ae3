/*
 * Cone screen with two inputs, radius (index 0) and height (index 1), that computes surface area
 * and volume. Keys from the base class edit the field chosen by currentIndex, and updateResults
 * builds formula strings from the inputs, stores them, and shows formatted versions. Focus changes
 * and row taps both go through setSelectedIndex, which moves the highlight, updates the cone
 * drawing and sets currentIndex. Tapping a result row shows a popup with the stored formula result
 * when it holds more than the display does.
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
import com.meizu.flyme.calculator.view.geo.ConeView;
import com.ruiwei.rv.calculator.R;

public class ConeFragment extends BaseInputFragment {

    private EditText radiusInput;
    private EditText highInput;
    private TextView surfaceAreaText;
    private TextView volumeText;
    private TextView radiusDes;
    private TextView highDes;

    private LinearLayout radiusLayout;
    private LinearLayout highLayout;
    private LinearLayout surfaceAreaLayout;
    private LinearLayout volumeLayout;

    private ConeView coneView;

    /**
     * Values from the last recalculation, kept so a tap on a result row can show the longer form;
     * both are "0" after an empty or zero input.
     */
    private String surfaceAreaFormula;
    private String volumeFormula;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (coneView != null) {
            // The view may never have been created, hence the null check; cancels the drawing's
            // animator when the view goes away.
            coneView.cancelPhaseAnimator();
        }
    }

    @Override
    public void updateResults() {
        // Keys can arrive before onCreateView has bound the views; in that case there is nothing
        // to update.
        if (radiusInput == null || highInput == null
            || surfaceAreaText == null || volumeText == null) {
            return;
        }

        String radius = radiusInput.getText().toString().trim();
        String high = highInput.getText().toString().trim();
        // The regex must match the whole string, so "0", "0.", "0.00" and "00" count as zero and
        // set both results to "0", while "0.5" does not match.
        if (TextUtils.isEmpty(radius) || TextUtils.isEmpty(high)
            || radius.matches("0[.]?[0]*") || high.matches("0[.]?[0]*")) {
            surfaceAreaText.setText("0");
            volumeText.setText("0");
            surfaceAreaFormula = "0";
            volumeFormula = "0";
            return;
        }

        // While either input ends in ".", such as "3.", the results and formulas keep their
        // previous values until another digit is typed.
        if (!".".equals(radius.substring(radius.length() - 1))
            && !".".equals(high.substring(high.length() - 1))) {
            // Builds πr²+πr·√(r²+h²) using the localized power and root labels. For r=3 and h=4
            // the root is 5, giving 9π+15π=24π, about 75.398.
            surfaceAreaFormula = CalculatorUtils.formatResult("π*" + radius
                    + powerLabel + "(2)+π*" + radius + sqrtLabel + "(" + radius + powerLabel + "(2)+"
                    + high + powerLabel + "(2))",
                true);
            // Builds πr²h/3; for r=3 and h=4 this is 12π, about 37.699.
            volumeFormula = CalculatorUtils.formatResult("(π*" + radius + powerLabel + "(2)*"+ high + ")÷3",
                    true);
            // The stored formula keeps the full value, and the display gets the form produced with
            // argument 12.
            surfaceAreaText.setText(CalculatorUtils.formatDisplay(surfaceAreaFormula, 12));
            volumeText.setText(CalculatorUtils.formatDisplay(volumeFormula, 12));
        }
    }

    @Override
    public EditText getEditText(int currentIndex) {
        // Index 0 is the radius field and 1 the height field; any other index returns null.
        switch (currentIndex) {
            case 0:
                return radiusInput;
            case 1:
                return highInput;
            default:
                return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // windowMode picks the compact layout; both layouts must provide every id looked up below.
        View view = inflater.inflate(
            windowMode ? R.layout.geo_cone_small_layout : R.layout.geo_cone_layout,
            container, false);

        radiusLayout = view.findViewById(R.id.radius_layout);
        radiusLayout.setOnClickListener(layoutClickListener);
        radiusInput = view.findViewById(R.id.radius);
        radiusDes = view.findViewById(R.id.radius_des);

        highLayout = view.findViewById(R.id.high_layout);
        highLayout.setOnClickListener(layoutClickListener);
        highInput = view.findViewById(R.id.high);
        highDes = view.findViewById(R.id.high_des);

        coneView = view.findViewById(R.id.cone_view);

        radiusInput.setOnFocusChangeListener(focusListener);
        // Not selectable and no soft keyboard, so text enters only through the in-app keypad in
        // onKeyClick.
        radiusInput.setTextIsSelectable(false);
        radiusInput.setShowSoftInputOnFocus(false);

        highInput.setOnFocusChangeListener(focusListener);
        highInput.setTextIsSelectable(false);
        highInput.setShowSoftInputOnFocus(false);

        surfaceAreaText = view.findViewById(R.id.cone_surface_area);
        volumeText = view.findViewById(R.id.cone_volume);
        surfaceAreaLayout = view.findViewById(R.id.cone_surface_area_layout);
        volumeLayout = view.findViewById(R.id.cone_volume_layout);
        surfaceAreaLayout.setOnClickListener(resultClickListener);
        volumeLayout.setOnClickListener(resultClickListener);

        // Puts the radius field forward as the first field; when focus is gained, focusListener
        // sets index 0 and its highlight.
        radiusInput.requestFocus();
        return view;
    }

    private OnClickListener resultClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = null;
                String formula = null;
                TextView target = null;
                switch (v.getId()) {
                    case R.id.cone_surface_area_layout:
                        result = surfaceAreaText.getText().toString();
                        target = surfaceAreaText;
                        formula = surfaceAreaFormula;
                        break;
                    case R.id.cone_volume_layout:
                        result = volumeText.getText().toString();
                        target = volumeText;
                        formula = volumeFormula;
                        break;
                }
                // No popup when either string is empty or when the display already equals the
                // formula result, e.g. both "0".
                if (TextUtils.isEmpty(result) || TextUtils.isEmpty(formula)
                    || isPlainEqual(result, formula)) {
                    return;
                }

                GuidePopupWindow guidePopup = showResultPopup(formula);
                int xoffset = 0;
                // Right-to-left layouts set layout mode 1 with no x offset; other layouts shift
                // the popup by -80.
                if (isRtlLayout()) {
                    guidePopup.setLayoutMode(1);
                } else {
                    xoffset = -80;
                }
                guidePopup.show(target, xoffset, 0);
            }
    };

    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    return;
                }
                // Only gaining focus matters; the field losing focus is left to the one that gains
                // it.
                switch (v.getId()) {
                    case R.id.radius:
                        setSelectedIndex(0);
                        break;
                    case R.id.high:
                        setSelectedIndex(1);
                        break;
                }
            }
    };

    private OnClickListener layoutClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the index directly as well as requesting focus, because a field that
                // already has focus gets no new focus callback.
                switch (v.getId()) {
                    case R.id.radius_layout:
                        radiusInput.requestFocus();
                        setSelectedIndex(0);
                        break;
                    case R.id.high_layout:
                        highInput.requestFocus();
                        setSelectedIndex(1);
                        break;
                }
            }
    };

    private void setSelectedIndex(int index) {
        // Sets currentIndex before repainting, so the next key goes to the newly highlighted
        // field.
        currentIndex = index;
        switch (currentIndex) {
            case 0:
                radiusLayout.setBackgroundColor(focusBgColor);
                highLayout.setBackgroundColor(padBgColor);
                radiusDes.setTextColor(activeTextColor);
                highDes.setTextColor(inactiveTextColor);
                // The drawing gets the same index as the selected field.
                coneView.setType(0);
                break;
            case 1:
                radiusLayout.setBackgroundColor(padBgColor);
                highLayout.setBackgroundColor(focusBgColor);
                radiusDes.setTextColor(inactiveTextColor);
                highDes.setTextColor(activeTextColor);
                coneView.setType(1);
                break;
            default:
                break;
        }
    }

}
