/*
 * Base for converter screens that show one value in four rows of different units. Subclasses
 * supply the conversion (splitUnitValues), layout setup, initial state, click handling and state
 * saving, while this class binds the four EditText rows and keeps them in step. Digits added by
 * appendInput or removed by deleteLastChar change the row at activeRow; that text is converted and
 * each other row is rewritten from the returned array. A dim text colour marks the placeholder
 * value 100 set by resetToDefault, and the first typed key clears it. Rows are bound in
 * onCreateView, and the editing methods assume it has run.
 */
package com.meizu.flyme.calculator.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.meizu.flyme.calculator.format.FunctionSpanFormatter;
import com.meizu.flyme.calculator.util.CalculatorUtils;
import com.meizu.flyme.calculator.util.DeviceUtil;
import com.meizu.flyme.calculator.util.NumberUtils;
import com.meizu.flyme.calculator.view.sliding.SlidingView;
import com.ruiwei.rv.calculator.R;

/**
 *  Description: This class defines the common functions for type calculation
 */
@SuppressWarnings("ALL")
public abstract class UnitConverterFragment extends Fragment {

    public Context context;

    public boolean isWideScreen = false;
    public boolean isTablet = false;
    public boolean isDarkTheme = false;
    public boolean isTransformRowsInBig = false;
    /**
     * altBgColor marks the active row in setRowBackgrounds; displayBgColor is used for the other
     * rows.
     */
    public int displayBgColor;
    public int altBgColor;
    /**
     * textColorDim marks placeholder rows; textColorNormal is restored once the user types.
     */
    public int textColorNormal;
    public int textColorDim;

    public FunctionSpanFormatter formatter;

    /**
     * Set only by setUserVisibleHint; focusInputRow does nothing while it is false.
     */
    private boolean fragmentVisible;
    /**
     * Index 0 to 3 of the row being typed into. With any other value, the switch-based methods
     * update no row, while deleteLastChar and appendInput fall back to the first row.
     */
    public int activeRow;

    public SlidingView slidingView;

    public LinearLayout firstLine;
    public LinearLayout secondLine;
    public LinearLayout thirdLine;
    public LinearLayout fourthLine;
    public EditText firstEdit;
    public EditText secondEdit;
    public EditText thirdEdit;
    public EditText fourthEdit;
    public TextView firstKey;
    public TextView firstName;
    public TextView secondKey;
    public TextView secondName;
    public TextView thirdKey;
    public TextView thirdName;
    public TextView fourthKey;
    public TextView fourthName;

    /**
     * Times of the last decimal-digits notice and the last total-length notice; canAppendInput
     * shows each one at most once every 2000 ms.
     */
    private long lastDotToastTime = 0;
    private long lastLengthToastTime = 0;

    /**
     * Converts a value in the active row's unit into an array indexed by row. Callers read indexes
     * 0 to 3 and abandon the update when it returns null.
     */
    public abstract String[] splitUnitValues(String value);

    public abstract void setupLayout(View v);

    public abstract void initConverter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent. Every row layout reuses the same child ids, so each field is
        // looked up inside its own row.
        View view = inflater.inflate(R.layout.common_fragment_layout, null);
        firstLine = view.findViewById(R.id.first_line);
        secondLine = view.findViewById(R.id.second_line);
        thirdLine = view.findViewById(R.id.third_line);
        fourthLine = view.findViewById(R.id.fourth_line);
        firstEdit = (EditText) firstLine.findViewById(R.id.unit_edit);
        secondEdit = (EditText) secondLine.findViewById(R.id.unit_edit);
        thirdEdit = (EditText) thirdLine.findViewById(R.id.unit_edit);
        fourthEdit = (EditText) fourthLine.findViewById(R.id.unit_edit);
        firstKey = firstLine.findViewById(R.id.unit_key);
        secondKey = secondLine.findViewById(R.id.unit_key);
        thirdKey = thirdLine.findViewById(R.id.unit_key);
        fourthKey = fourthLine.findViewById(R.id.unit_key);
        firstName = firstLine.findViewById(R.id.unit_name);
        secondName = secondLine.findViewById(R.id.unit_name);
        thirdName = thirdLine.findViewById(R.id.unit_name);
        fourthName = fourthLine.findViewById(R.id.unit_name);

        DeviceUtil.disableDragSelection(firstEdit);
        DeviceUtil.disableDragSelection(secondEdit);
        DeviceUtil.disableDragSelection(thirdEdit);
        DeviceUtil.disableDragSelection(fourthEdit);

        // Selection, long-press and the soft keyboard on focus are turned off for every row, so
        // focusing a row for input opens neither the system keyboard nor a selection menu.
        firstEdit.setTextIsSelectable(false);
        firstEdit.setLongClickable(false);
        firstEdit.setShowSoftInputOnFocus(false);
        secondEdit.setTextIsSelectable(false);
        secondEdit.setLongClickable(false);
        secondEdit.setShowSoftInputOnFocus(false);
        thirdEdit.setLongClickable(false);
        thirdEdit.setTextIsSelectable(false);
        thirdEdit.setShowSoftInputOnFocus(false);
        fourthEdit.setShowSoftInputOnFocus(false);
        fourthEdit.setLongClickable(false);
        fourthEdit.setTextIsSelectable(false);

        slidingView = view.findViewById(R.id.slidingview);

        // Called after every row field is bound, so the subclass layout code can use them.
        setupLayout(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The converter is initialised only after the views from onCreateView exist.
        initConverter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The formatter and colours read here are set before any view exists and are used by every
        // display method; those methods check the formatter for null.
        context = getActivity();

        formatter = new FunctionSpanFormatter(context);

        isTablet = DeviceUtil.isTablet();
        isWideScreen = DeviceUtil.isWideScreen();
        isDarkTheme = CalculatorUtils.isChinese(context);

        displayBgColor = getResources().getColor(R.color.display_area_bg_color);
        altBgColor = getResources().getColor(R.color.white_alpha_5);
        isTransformRowsInBig = getResources().getBoolean(R.bool.is_transform_view_rows_in_big);

        textColorNormal = getResources().getColor(R.color.white);
        textColorDim = getResources().getColor(R.color.white_alpha_15);
    }

    /**
     * Shows num in the active row as given and the converted values in the other three, then moves
     * the cursor to the end and passes the activity to setContext. Unlike the other rows, num is
     * formatted without NumberUtils.formatExpression.
     */
    public void setDisplayValue(String num) {
        String[] values = splitUnitValues(num);

        // A null split or a missing formatter leaves every row unchanged.
        if (values == null || formatter == null) {
            return;
        }

        switch (activeRow) {
            case 0:
                firstEdit.setText(formatter.format(num));
                secondEdit.setText(formatter.format(NumberUtils.formatExpression(values[1])));
                thirdEdit.setText(formatter.format(NumberUtils.formatExpression(values[2])));
                fourthEdit.setText(formatter.format(NumberUtils.formatExpression(values[3])));
                break;

            case 1:
                secondEdit.setText(formatter.format(num));
                firstEdit.setText(formatter.format(NumberUtils.formatExpression(values[0])));
                thirdEdit.setText(formatter.format(NumberUtils.formatExpression(values[2])));
                fourthEdit.setText(formatter.format(NumberUtils.formatExpression(values[3])));
                break;

            case 2:
                thirdEdit.setText(formatter.format(num));
                firstEdit.setText(formatter.format(NumberUtils.formatExpression(values[0])));
                secondEdit.setText(formatter.format(NumberUtils.formatExpression(values[1])));
                fourthEdit.setText(formatter.format(NumberUtils.formatExpression(values[3])));
                break;

            case 3:
                fourthEdit.setText(formatter.format(num));
                firstEdit.setText(formatter.format(NumberUtils.formatExpression(values[0])));
                secondEdit.setText(formatter.format(NumberUtils.formatExpression(values[1])));
                thirdEdit.setText(formatter.format(NumberUtils.formatExpression(values[2])));
                break;

            default:
                break;
        }
        moveCursorToEnd(activeRow);
        if (getActivity() != null) {
            setContext(getActivity());
        }
    }

    /**
     * Highlights the given row with altBgColor and paints the other three with displayBgColor.
     * Each line is null-checked, so this may run before the views are bound, and a row outside 0
     * to 3 changes nothing.
     */
    public void setRowBackgrounds(int row) {
        switch (row) {
            case 0:
                if (firstLine != null) {
                    firstLine.setBackgroundColor(altBgColor);
                }
                if (secondLine != null) {
                    secondLine.setBackgroundColor(displayBgColor);
                }
                if (thirdLine != null) {
                    thirdLine.setBackgroundColor(displayBgColor);
                }
                if (fourthLine != null) {
                    fourthLine.setBackgroundColor(displayBgColor);
                }
                break;

            case 1:
                if (firstLine != null) {
                    firstLine.setBackgroundColor(displayBgColor);
                }
                if (secondLine != null) {
                    secondLine.setBackgroundColor(altBgColor);
                }
                if (thirdLine != null) {
                    thirdLine.setBackgroundColor(displayBgColor);
                }
                if (fourthLine != null) {
                    fourthLine.setBackgroundColor(displayBgColor);
                }
                break;

            case 2:
                if (firstLine != null) {
                    firstLine.setBackgroundColor(displayBgColor);
                }
                if (secondLine != null) {
                    secondLine.setBackgroundColor(displayBgColor);
                }
                if (thirdLine != null) {
                    thirdLine.setBackgroundColor(altBgColor);
                }
                if (fourthLine != null) {
                    fourthLine.setBackgroundColor(displayBgColor);
                }
                break;

            case 3:
                if (firstLine != null) {
                    firstLine.setBackgroundColor(displayBgColor);
                }
                if (secondLine != null) {
                    secondLine.setBackgroundColor(displayBgColor);
                }
                if (thirdLine != null) {
                    thirdLine.setBackgroundColor(displayBgColor);
                }
                if (fourthLine != null) {
                    fourthLine.setBackgroundColor(altBgColor);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Focuses the row only while the fragment is visible and all four rows are bound; cursors are
     * switched on for every row first.
     */
    public void focusInputRow(int row) {
        if (!fragmentVisible) {
            return;
        }
        if (firstEdit == null) {
            return;
        }
        if (secondEdit == null) {
            return;
        }
        if (thirdEdit == null) {
            return;
        }
        if (fourthEdit == null) {
            return;
        }

        firstEdit.setCursorVisible(true);
        secondEdit.setCursorVisible(true);
        thirdEdit.setCursorVisible(true);
        fourthEdit.setCursorVisible(true);

        switch (row) {
            case 0:
                firstEdit.requestFocus();
                break;
            case 1:
                secondEdit.requestFocus();
                break;
            case 2:
                thirdEdit.requestFocus();
                break;
            case 3:
                fourthEdit.requestFocus();
                break;
            default:
                break;
        }
    }

    /**
     * Places the cursor after the last character of the given row; the rows must already be bound.
     */
    public void moveCursorToEnd(int row) {
        switch (row) {
            case 0:
                firstEdit.setSelection(firstEdit.getText().length());
                break;

            case 1:
                secondEdit.setSelection(secondEdit.getText().length());
                break;

            case 2:
                thirdEdit.setSelection(thirdEdit.getText().length());
                break;

            case 3:
                fourthEdit.setSelection(fourthEdit.getText().length());
                break;

            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fragmentVisible = isVisibleToUser;
        if (isVisibleToUser) {
            focusInputRow(activeRow);
        }
    }

    /**
     * Deletes the last character of the active row and recomputes the other rows from what
     * remains.
     */
    public void deleteLastChar() {
        // While the first row carries the dim placeholder colour list, there is no typed input to
        // delete.
        if (firstEdit.getTextColors() == ColorStateList.valueOf(textColorDim)) {
            return;
        }

        EditText baseEditText = firstEdit;
        String text;

        switch (activeRow) {
            case 0:
                baseEditText = firstEdit;
                break;
            case 1:
                baseEditText = secondEdit;
                break;
            case 2:
                baseEditText = thirdEdit;
                break;
            case 3:
                baseEditText = fourthEdit;
                break;
            default:
                break;
        }

        text = baseEditText.getText().toString();

        if (TextUtils.isEmpty(text) || text.length() <= 0) {
            return;
        }

        // The row holds formatted text, so the character left at the end may be a grouping
        // separator.
        text = text.substring(0, text.length() - 1);

        // Drop a grouping separator left at the end
        if (!TextUtils.isEmpty(text)
                && text.charAt(text.length() - 1) == ',') {
            text = text.substring(0, text.length() - 1);
        }

        // Deleting the last digit brings back the dim 100 placeholder instead of leaving the rows
        // empty.
        if (TextUtils.isEmpty(text)) {
            resetToDefault();
            return;
        }

        if (formatter == null) {
            return;
        }

        // Conversion works on the bare number. For example, deleting from '1,234' leaves '1,23',
        // which becomes '123' before it is reformatted and converted.
        text = NumberUtils.removeCommas(text);

        baseEditText.setText(formatter.format(NumberUtils.formatExpression(text)));

        String[] values = splitUnitValues(text);

        if (values == null) {
            return;
        }

        // Only the other three rows take converted values; the active row keeps the text just set.
        if (baseEditText != firstEdit) {
            firstEdit.setText(formatter.format(NumberUtils.formatExpression(values[0])));
        }
        if (baseEditText != secondEdit) {
            secondEdit.setText(formatter.format(NumberUtils.formatExpression(values[1])));
        }
        if (baseEditText != thirdEdit) {
            thirdEdit.setText(formatter.format(NumberUtils.formatExpression(values[2])));
        }
        if (baseEditText != fourthEdit) {
            fourthEdit.setText(formatter.format(NumberUtils.formatExpression(values[3])));
        }
        moveCursorToEnd(activeRow);
    }

    /**
     * Fills the active row with 100 and the others with its conversions, all in the dim colour
     * that appendInput and deleteLastChar treat as the placeholder state.
     */
    public void resetToDefault() {
        String[] values = splitUnitValues("100");

        if (values == null) {
            return;
        }

        // Rows turn dim even when the formatter is missing and their texts are left as they were.
        firstEdit.setTextColor(textColorDim);
        secondEdit.setTextColor(textColorDim);
        thirdEdit.setTextColor(textColorDim);
        fourthEdit.setTextColor(textColorDim);

        if (formatter == null) {
            return;
        }

        switch (activeRow) {
            case 0:
                firstEdit.setText(formatter.format("100"));
                secondEdit.setText(formatter.format(NumberUtils.formatExpression(values[1])));
                thirdEdit.setText(formatter.format(NumberUtils.formatExpression(values[2])));
                fourthEdit.setText(formatter.format(NumberUtils.formatExpression(values[3])));
                break;
            case 1:
                secondEdit.setText(formatter.format("100"));
                firstEdit.setText(formatter.format(NumberUtils.formatExpression(values[0])));
                thirdEdit.setText(formatter.format(NumberUtils.formatExpression(values[2])));
                fourthEdit.setText(formatter.format(NumberUtils.formatExpression(values[3])));
                break;
            case 2:
                thirdEdit.setText(formatter.format("100"));
                firstEdit.setText(formatter.format(NumberUtils.formatExpression(values[0])));
                secondEdit.setText(formatter.format(NumberUtils.formatExpression(values[1])));
                fourthEdit.setText(formatter.format(NumberUtils.formatExpression(values[3])));
                break;
            case 3:
                fourthEdit.setText(formatter.format("100"));
                firstEdit.setText(formatter.format(NumberUtils.formatExpression(values[0])));
                secondEdit.setText(formatter.format(NumberUtils.formatExpression(values[1])));
                thirdEdit.setText(formatter.format(NumberUtils.formatExpression(values[2])));
                break;
            default:
                break;
        }
        moveCursorToEnd(activeRow);
    }

    public abstract boolean isUnitPadEnabled();

    /**
     * Appends one key's text to the active row and reconverts the others. value must be non-empty,
     * since its first character is read.
     */
    public void appendInput(String value) {

        // This is the first key after the placeholder. Normal colour is restored and all rows are
        // cleared, so the input replaces 100 instead of extending it.
        if (firstEdit.getTextColors() == ColorStateList.valueOf(textColorDim)) {
            firstEdit.setTextColor(textColorNormal);
            secondEdit.setTextColor(textColorNormal);
            thirdEdit.setTextColor(textColorNormal);
            fourthEdit.setTextColor(textColorNormal);

            firstEdit.setText("");
            secondEdit.setText("");
            thirdEdit.setText("");
            fourthEdit.setText("");
        }

        EditText baseEditText = firstEdit;

        switch (activeRow) {
            case 0:
                baseEditText = firstEdit;
                break;
            case 1:
                baseEditText = secondEdit;
                break;
            case 2:
                baseEditText = thirdEdit;
                break;
            case 3:
                baseEditText = fourthEdit;
                break;
            default:
                break;
        }

        // A decimal point on an empty row, or after a non-numeric character, becomes '0.', so '.'
        // on an empty row gives '0.'. In other cases the point is dropped unless the row ends with
        // a number.
        boolean isUnit = NumberUtils.isDecimalPoint(value.charAt(0));
        boolean isZero = value.trim().equals("0");

        if (isUnit) {
            if (TextUtils.isEmpty(baseEditText.getText().toString().trim())
                    || NumberUtils.isNonNumericChar(baseEditText.getText().toString().trim().
                    charAt(baseEditText.getText().toString().trim().length() - 1))) {
                value = "0.";
            } else if (!NumberUtils.endsWithNumber(baseEditText.getText().toString().trim())) {
                return;
            }
        }

        // A '0' key is dropped when NumberUtils.isNotTrailingZero reports false for the current
        // row text.
        if (isZero && !NumberUtils.isNotTrailingZero(baseEditText.getText().toString().trim())) {
            return;
        }

        // Applies canAppendInput's limits with 10 as the allowed count of digits after the point.
        if (!canAppendInput(baseEditText.getText().toString(), value, 10)) {
            return;
        }

        String result;

        if (TextUtils.isEmpty(baseEditText.getText())) {
            result = value;
        } else {
            result = NumberUtils.concatInput(baseEditText.getText().toString(), value);
        }

        // A lone point that reaches here is shown as '0.'.
        if (".".equals(result)) {
            result = "0.";
        }

        // Conversion and formatting work on the number without grouping commas.
        result = NumberUtils.removeCommas(result);
        String[] values = splitUnitValues(
                NumberUtils.removeCommas(result));

        if (values == null || formatter == null) {
            return;
        }
        baseEditText.setText(formatter.format(NumberUtils.formatExpression(result)));

        if (baseEditText != firstEdit) {
            firstEdit.setText(formatter.format(NumberUtils.formatExpression(values[0])));
        }
        if (baseEditText != secondEdit) {
            secondEdit.setText(formatter.format(NumberUtils.formatExpression(values[1])));
        }
        if (baseEditText != thirdEdit) {
            thirdEdit.setText(formatter.format(NumberUtils.formatExpression(values[2])));
        }
        if (baseEditText != fourthEdit) {
            fourthEdit.setText(formatter.format(NumberUtils.formatExpression(values[3])));
        }

        moveCursorToEnd(activeRow);
    }

    /**
     * Decides whether newInput may be added to input, with len as the allowed count of digits
     * after a point. Both values are stripped of commas first. The limits apply only when newInput
     * is non-empty and is either '.' or a valid number; otherwise true is returned.
     */
    public boolean canAppendInput(String input, String newInput, int len) {
        input = NumberUtils.removeCommas(input.trim());
        newInput = NumberUtils.removeCommas(newInput);
        boolean canContinue = false;
        if (!TextUtils.isEmpty(newInput)) {
            canContinue = NumberUtils.isValidNumber(newInput);
            if (newInput.equals(".")) {
                canContinue = true;
            }
        }
        // Decimal limit: the last len + 1 characters are taken, and digits are counted only when
        // that slice starts with '.', stopping at the first non-digit. With len 10, '3.1234567890'
        // gives the slice '.1234567890' and a count of 10, so a digit key is refused.
        if (!TextUtils.isEmpty(input) && input.length() >= len + 1 && canContinue) {
            String temp = input.substring(input.length() - (len + 1));
            if (temp.indexOf(".") != -1) {
                int numCount = 0;
                for (int i = 0; i < temp.length(); i++) {
                    String hasDot = temp.charAt(0) + "";
                    if (hasDot.indexOf(".") != -1 && i > 0) {
                        if (NumberUtils.isDigitChar(temp.charAt(i))) {
                            numCount++;
                        } else {
                            break;
                        }
                    }
                }
                if (numCount == len) {
                    long time = System.currentTimeMillis();
                    if (time - lastDotToastTime > 2000) {
                        // A len of 4 selects the rate message; any other len selects the unit
                        // message.
                        if (len == 4) {
                            CalculatorUtils.showSlideNotice(context, context.getString(R.string.rate_value_insert_dot_max_length));
                        } else {
                            CalculatorUtils.showSlideNotice(context, context.getString(R.string.unit_value_insert_dot_max_length));
                        }
                        lastDotToastTime = time;
                    }
                    return false;
                }
            }
        }
        // Total limit: when the last 15 characters are all digits or points, as in
        // '123456789012345', the key is refused with the length notice.
        if (!TextUtils.isEmpty(input) && input.length() >= 15 && canContinue) {
            String temp = input.substring(input.length() - 15);
            int numCount = 0;
            for (int i = 0; i < temp.length(); i++) {
                if (temp.charAt(i) >= '0' && temp.charAt(i) <= '9' || temp.charAt(i) == '.') {
                    numCount++;
                }
            }
            if (numCount == 15) {
                long time = System.currentTimeMillis();
                if (time - lastLengthToastTime > 2000) {
                    CalculatorUtils.showSlideNotice(context, context.getString(R.string.unit_value_insert_max_length));
                    lastLengthToastTime = time;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Receives the activity after setDisplayValue has updated the rows.
     */
    public abstract void setContext(Context context);

    public abstract void onClick(View v);
}
