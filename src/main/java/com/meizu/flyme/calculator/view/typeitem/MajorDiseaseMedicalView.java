/*
 * Adds an 80000 cap to the numeric input of a SpecDeducChildView row. Its text watcher forwards
 * each non-empty edit to setValue. It also applies the cap while the row is checked, and applies
 * it again when the row becomes checked with text already entered.
 */
package com.meizu.flyme.calculator.view.typeitem;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ruiwei.rv.calculator.R;

/**
 * 大病医疗支出
 */

public class MajorDiseaseMedicalView extends SpecDeducChildView {

    public MajorDiseaseMedicalView(Context context) {
        super(context);
        initTextWatcher();
    }

    public MajorDiseaseMedicalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextWatcher();
    }

    public MajorDiseaseMedicalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextWatcher();
    }

    /**
     * Every constructor calls this after super, so the input type and watcher are set once per
     * instance.
     */
    private void initTextWatcher() {
        setInputType(TYPE_INPUT);
        getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setValue is not called for empty text, so clearing the field sends no new value.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (isChecked()) {
                        // Rewriting the Editable inside afterTextChanged runs this watcher again:
                        // typing 90000 clears the text (empty, skipped), then appends "80000",
                        // which is not above the cap and goes to setValue, so the recursion stops.
                        checkUpperLimit(s);
                    }
                    getEditText().setSelection(s.length());
                    setValue(s.toString());
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        super.onCheckedChanged(buttonView, isChecked);
        // Checking the row applies the cap to text already typed, so an entry of 95000 made while
        // unchecked becomes 80000.
        if (isChecked && !TextUtils.isEmpty(getEditText().getEditableText())) {
            checkUpperLimit(getEditText().getEditableText());
        }

    }

    private void checkUpperLimit(Editable s) {
        // Text that Double.parseDouble cannot read, such as ".", throws NumberFormatException from
        // here.
        double value = Double.parseDouble(s.toString());
        // Exactly 80000 passes unchanged; 80000.01 is replaced.
        if (value > 80000) {
            Toast.makeText(getContext().getApplicationContext(),
                    R.string.input_toast_major_disease_medical_upperlimit, Toast.LENGTH_SHORT).show();
            s.clear();
            s.append("80000");
        }
    }
}
