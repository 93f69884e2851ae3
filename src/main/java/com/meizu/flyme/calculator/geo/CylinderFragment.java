/*
 * Shows a cylinder calculator page that takes a radius and a height and shows the cylinder's
 * surface area and volume. The two inputs take focus without the soft keyboard; focus changes,
 * taps on their rows and the first requestFocus all go through updateMode, which sets
 * currentIndex, highlights the active row and switches the drawing in cylinderView. updateResults
 * rebuilds both results from the inputs, keeping the formatted expression text in
 * surfaceAreaExpression and volumeExpression. Tapping a result row opens a popup with that stored
 * expression when it differs from the shown text.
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

import com.meizu.common.widget.GuidePopupWindow;
import com.meizu.flyme.calculator.util.CalculatorUtils;
import com.meizu.flyme.calculator.view.geo.CylinderView;
import com.ruiwei.rv.calculator.R;

public class CylinderFragment extends BaseInputFragment {
    private CylinderView cylinderView;
    private EditText radiusInput;
    private EditText highInput;
    private TextView surfaceAreaText;
    private TextView volumeText;
    private LinearLayout radiusLayout;
    private LinearLayout highLayout;
    private TextView radiusDescription;
    private TextView highDescription;

    /**
     * Formatted result text from the last updateResults; the popup shows this, while the TextViews
     * may show a shortened version.
     */
    private String surfaceAreaExpression;
    private String volumeExpression;
    private LinearLayout surfaceAreaLayout;
    private LinearLayout volumeLayout;


    /**
     * Shared by both result rows; the view id picks which result text, stored expression and
     * anchor view to use.
     */
    private View.OnClickListener resultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String content = null;
            String originContent = null;
            TextView anchor = null;
            switch (view.getId()) {
                case R.id.cylinder_surface_area_layout:
                    content = surfaceAreaText.getText().toString();
                    originContent = surfaceAreaExpression;
                    anchor = surfaceAreaText;
                    break;
                case R.id.cylinder_volume_layout:
                    content = volumeText.getText().toString();
                    originContent = volumeExpression;
                    anchor = volumeText;
                    break;
                default:
            }
            // No popup when a result is empty or when the full expression adds nothing to what is
            // already shown.
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(originContent)
                    || isPlainEqual(content, originContent)) {
                return;
            }
            GuidePopupWindow popupWindow = showResultPopup(originContent);
            // The popup is shifted 80 pixels toward the start in left-to-right layouts; in RTL it
            // uses no offset and layout mode 1.
            int hOffset = -80;
            if (isRtlLayout()) {
                hOffset = 0;
                popupWindow.setLayoutMode(1);
            }
            popupWindow.show(anchor, hOffset, 0);
        }
    };

    /**
     * Only gaining focus matters; losing focus is ignored because the newly focused field triggers
     * its own update.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (!hasFocus) {
                return;
            }
            switch (view.getId()) {
                case R.id.radius:
                    updateMode(0);
                    break;
                case R.id.high:
                    updateMode(1);
                    break;
                default:
            }
        }
    };

    /**
     * A tap anywhere on a row moves focus to that row's EditText and marks it active, so the whole
     * row acts as a target.
     */
    private View.OnClickListener layoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.radius_layout:
                    radiusInput.requestFocus();
                    updateMode(0);
                    break;
                case R.id.high_layout:
                    highInput.requestFocus();
                    updateMode(1);
                    break;
                default:
            }
        }
    };

    // 0 highlights the radius input, 1 the height input
    private void updateMode(int index) {
        // Stored in the base class field so getEditText(currentIndex) resolves to the field just
        // highlighted; indexes other than 0 and 1 change only currentIndex.
        currentIndex = index;
        switch (currentIndex) {
            case 0:
                radiusLayout.setBackgroundColor(focusBgColor);
                highLayout.setBackgroundColor(padBgColor);
                radiusDescription.setTextColor(activeTextColor);
                highDescription.setTextColor(inactiveTextColor);
                cylinderView.setType(0);
                break;
            case 1:
                radiusLayout.setBackgroundColor(padBgColor);
                highLayout.setBackgroundColor(focusBgColor);
                radiusDescription.setTextColor(inactiveTextColor);
                highDescription.setTextColor(activeTextColor);
                cylinderView.setType(1);
                break;
            default:
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view can be null when the layout was never inflated, so the animator is only
        // cancelled when it exists.
        if (cylinderView != null) {
            cylinderView.cancelPhaseAnimator();
        }
    }

    @Override
    public void updateResults() {
        // Returns quietly when called before onCreateView has bound the views.
        if (radiusInput == null || highInput == null
                || surfaceAreaText == null || volumeText == null) {
            return;
        }
        String radius = radiusInput.getText().toString().trim();
        String high = highInput.getText().toString().trim();
        // Empty input, or zero written as 0, 0., 00 or 0.000, sets both results and both stored
        // expressions to 0.
        if (TextUtils.isEmpty(radius) || TextUtils.isEmpty(high)
                || radius.matches("0[.]?[0]*")
                || high.matches("0[.]?[0]*")) {
            surfaceAreaText.setText("0");
            volumeText.setText("0");
            surfaceAreaExpression = "0";
            volumeExpression = "0";
            return;
        }
        // Input ending in a dot, such as 3., is unfinished, so both results keep their previous
        // values until another digit arrives; the zero check above runs first, so 0. is still
        // treated as zero.
        String tempString = radius.substring(radius.length() - 1);
        if (".".equals(tempString)
                || ".".equals(high.substring(high.length() - 1))) {
            return;
        }
        // Reads as 2πr² + 2πrh when powerLabel followed by (2) means squaring; for r=2 and h=3
        // that is 8π + 12π = 20π ≈ 62.83.
        surfaceAreaExpression = CalculatorUtils.formatResult("2*π" + radius + powerLabel + "(2)+" + radius + "*2π*" + high, true);
        // Reads as hπr² the same way; for r=2 and h=3 that is 3·π·4 = 12π ≈ 37.70.
        volumeExpression = CalculatorUtils.formatResult(high + "*π*" + radius + powerLabel + "(2)", true);
        // The displayed text is limited to 12 by formatDisplay, while the full expression stays
        // available for the popup.
        surfaceAreaText.setText(CalculatorUtils.formatDisplay(surfaceAreaExpression, 12));
        volumeText.setText(CalculatorUtils.formatDisplay(volumeExpression, 12));
    }

    @Override
    public EditText getEditText(int index) {
        // Uses the same indexes as updateMode: 0 for the radius, 1 for the height, and null for
        // any other value.
        switch (index) {
            case 0:
                return radiusInput;
            case 1:
                return highInput;
            default:
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // windowMode picks the compact layout; both layouts need the ids looked up below.
        View cylinder_main = inflater.inflate(windowMode ? R.layout.geo_cylinder_small_layout : R.layout.geo_cylinder_layout, container, false);
        radiusLayout = (LinearLayout) cylinder_main.findViewById(R.id.radius_layout);
        radiusLayout.setOnClickListener(layoutClickListener);
        radiusInput = (EditText) cylinder_main.findViewById(R.id.radius);
        radiusDescription = (TextView) cylinder_main.findViewById(R.id.radius_des);
        highLayout = (LinearLayout) cylinder_main.findViewById(R.id.high_layout);
        highLayout.setOnClickListener(layoutClickListener);
        highInput = (EditText) cylinder_main.findViewById(R.id.high);
        highDescription = (TextView) cylinder_main.findViewById(R.id.high_des);
        cylinderView = (CylinderView) cylinder_main.findViewById(R.id.cylinder_view);
        radiusInput.setOnFocusChangeListener(focusChangeListener);
        // Typing is turned off in both inputs: no text selection and no soft keyboard when they
        // gain focus.
        radiusInput.setTextIsSelectable(false);
        radiusInput.setShowSoftInputOnFocus(false);
        highInput.setOnFocusChangeListener(focusChangeListener);
        highInput.setTextIsSelectable(false);
        highInput.setShowSoftInputOnFocus(false);
        surfaceAreaText = cylinder_main.findViewById(R.id.cylinder_surface_area);
        volumeText = cylinder_main.findViewById(R.id.cylinder_volume);
        surfaceAreaLayout = cylinder_main.findViewById(R.id.cylinder_surface_area_layout);
        volumeLayout = cylinder_main.findViewById(R.id.cylinder_volume_layout);
        surfaceAreaLayout.setOnClickListener(resultClickListener);
        volumeLayout.setOnClickListener(resultClickListener);
        // Starts with the radius field focused, because the focus listener is already attached
        // above.
        radiusInput.requestFocus();
        return cylinder_main;
    }
}
