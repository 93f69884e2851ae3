/*
 * Builds a collapsible panel of six numeric contribution fields: accumulation fund, medical care,
 * pension, unemployment, occupational injury and birth/maternity. Each call to onClick flips the
 * expanded flag, tells the OnShowPadListener, then shows or hides the six rows and swaps the arrow
 * icon. The fields never raise the system keyboard; the owner reacts to touches through
 * setOnInputTouchListener and writes values through the setters. A watcher on each field keeps the
 * cursor at the end. Each text getter returns the trimmed text, or "0" when the field is blank.
 */
package com.meizu.flyme.calculator.view.typeitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.flyme.calculator.AttrStyleables;
import com.ruiwei.rv.calculator.R;

public class SlidingItem extends RelativeLayout implements View.OnClickListener {
    private EditText etAccumulationFund;
    private EditText etMedicalCare;
    private EditText etPension;
    private EditText etUnemployment;
    private EditText etOccupationalInjury;
    private EditText etBirth;
    private TextView updateDescView;
    private LinearLayout accumulationFundLayout;
    private LinearLayout medicalCareLayout;
    private LinearLayout pensionLayout;
    private LinearLayout unemploymentLayout;
    private LinearLayout occupationalInjuryLayout;
    private LinearLayout maternityInsuranceLayout;
    private ImageView arrowView;
    private OnShowPadListener onShowPadListener;
    /**
     * Starts false, so the first onClick always expands the panel; the rows' starting visibility
     * comes from the inflated layout.
     */
    private boolean expanded = false;
    /**
     * Chooses which of the two layouts initView inflates; it is read from the style attributes
     * before initView runs.
     */
    private boolean smallMode = false;

    /**
     * Receives this view and the new expanded state; it is called before the rows change
     * visibility.
     */
    public interface OnShowPadListener {
        void onExpandChanged(View view, boolean expanded);
    }

    public SlidingItem(Context context) {
        this(context, null);
    }

    public SlidingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the boolean at index 3 of the item styleable, defaulting to false when the
        // attribute is absent or attrs is null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrStyleables.item);
        smallMode = typedArray.getBoolean(3, false);
        typedArray.recycle();
        // Has to come after smallMode is read, because initView inflates the layout once based on
        // that flag.
        initView(context);
    }

    private void initView(Context context) {
        if (!smallMode) {
            View.inflate(context, R.layout.sliding_item, this);
        } else {
            View.inflate(context, R.layout.small_sliding_item, this);
        }
        RelativeLayout titleLayout = findViewById(com.meizu.common.R.id.title_layout);
        arrowView = findViewById(com.meizu.common.R.id.arrow);
        accumulationFundLayout = findViewById(R.id.accumulation_fund_layout);
        medicalCareLayout = findViewById(R.id.medical_care_layout);
        pensionLayout = findViewById(R.id.pension_layout);
        unemploymentLayout = findViewById(R.id.unemployment_layout);
        occupationalInjuryLayout = findViewById(R.id.occupational_injury_layout);
        maternityInsuranceLayout = findViewById(R.id.maternity_insurance_layout);
        etAccumulationFund = findViewById(R.id.et_accumulation_fund);
        etMedicalCare = findViewById(R.id.et_medical_care);
        etPension = findViewById(R.id.et_pension);
        etUnemployment = findViewById(R.id.et_unemployment);
        etOccupationalInjury = findViewById(R.id.et_occupational_injury);
        etBirth = findViewById(R.id.et_birth);
        // Each field gets its own watcher, so any change, including a setText from the setters
        // below, leaves the cursor after the last character.
        etAccumulationFund.addTextChangedListener(new CursorToEndWatcher(etAccumulationFund));
        etMedicalCare.addTextChangedListener(new CursorToEndWatcher(etMedicalCare));
        etPension.addTextChangedListener(new CursorToEndWatcher(etPension));
        etUnemployment.addTextChangedListener(new CursorToEndWatcher(etUnemployment));
        etOccupationalInjury.addTextChangedListener(new CursorToEndWatcher(etOccupationalInjury));
        etBirth.addTextChangedListener(new CursorToEndWatcher(etBirth));
        // Focusing a field no longer opens the soft keyboard; input has to come from whatever
        // listener the owner passes to setOnInputTouchListener.
        etAccumulationFund.setShowSoftInputOnFocus(false);
        etMedicalCare.setShowSoftInputOnFocus(false);
        etPension.setShowSoftInputOnFocus(false);
        etUnemployment.setShowSoftInputOnFocus(false);
        etOccupationalInjury.setShowSoftInputOnFocus(false);
        etBirth.setShowSoftInputOnFocus(false);

        updateDescView = findViewById(R.id.pit_update_desc);
    }

    @Override
    public void onClick(View v) {
        // The listener is told the new state before the rows are shown or hidden, so during the
        // callback the rows still have their old visibility.
        expanded = !expanded;
        if (onShowPadListener != null) {
            onShowPadListener.onExpandChanged(this, expanded);
        }
        // GONE rather than INVISIBLE, so collapsed rows take up no space in the layout.
        accumulationFundLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        medicalCareLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        pensionLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        unemploymentLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        occupationalInjuryLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        maternityInsuranceLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        arrowView.setImageResource(expanded ? R.drawable._ic_show_more_up : R.drawable._ic_show_more_down);
    }

    /**
     * Trims the field's text and falls back to "0" when nothing is left, so callers always get a
     * non-empty string. For example "  " gives "0" and " 350 " gives "350". The other five getters
     * follow the same pattern.
     */
    public String getAccumulationFund() {
        String s = "0";
        if (etAccumulationFund != null) {
            s = etAccumulationFund.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                s = "0";
            }
        }
        return s;
    }

    public EditText getEtAccumulationFund() {
        return etAccumulationFund;
    }

    public EditText getEtBirth() {
        return etBirth;
    }

    public EditText getEtMedicalCare() {
        return etMedicalCare;
    }

    public EditText getEtOccupational_injury() {
        return etOccupationalInjury;
    }

    public EditText getEtPension() {
        return etPension;
    }

    public EditText getEtUnemployment() {
        return etUnemployment;
    }

    /**
     * Reads etBirth; the maternity-insurance value and the birth field are the same input.
     */
    public String getMaternityInsurance() {
        String s = "0";
        if (etBirth != null) {
            s = etBirth.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                s = "0";
            }
        }
        return s;
    }

    public String getMedicalCare() {
        String s = "0";
        if (etMedicalCare != null) {
            s = etMedicalCare.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                s = "0";
            }
        }
        return s;
    }

    public String getOccupational_injury() {
        String s = "0";
        if (etOccupationalInjury != null) {
            s = etOccupationalInjury.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                s = "0";
            }
        }
        return s;
    }

    public OnShowPadListener getOnShowPadListener() {
        return onShowPadListener;
    }

    public String getPension() {
        String s = "0";
        if (etPension != null) {
            s = etPension.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                s = "0";
            }
        }
        return s;
    }

    public String getUnemployment() {
        String s = "0";
        if (etUnemployment != null) {
            s = etUnemployment.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                s = "0";
            }
        }
        return s;
    }

    /**
     * The double becomes text through Java string concatenation, which uses Double.toString. So
     * 1200 is shown as "1200.0", and 12345678 is shown as "1.2345678E7" because the value reaches
     * 10^7.
     */
    public void setAccumulationFund(double accumulationFund) {
        if (this.etAccumulationFund != null) {
            this.etAccumulationFund.setText(accumulationFund + "");
        }
    }

    /**
     * Writes the string exactly as given, with no formatting or trimming; trimming only happens
     * when the getters read the field.
     */
    public void setAccumulationFund(String accumulationFund) {
        if (this.etAccumulationFund != null) {
            this.etAccumulationFund.setText(accumulationFund);
        }
    }

    public void setBirth(double birth) {
        if (this.etBirth != null) {
            this.etBirth.setText(birth + "");
        }
    }

    public void setBirth(String birth) {
        if (this.etBirth != null) {
            this.etBirth.setText(birth);
        }
    }

    /**
     * Only stores the flag. The layout was already inflated by the constructor, so calling this
     * later does not change which layout is on screen.
     */
    public void setIsSmallMode(boolean isSmallMode) {
        smallMode = isSmallMode;
    }

    public void setMedicalCare(double medicalCare) {
        if (this.etMedicalCare != null) {
            this.etMedicalCare.setText(medicalCare + "");
        }
    }

    public void setMedicalCare(String medicalCare) {
        if (this.etMedicalCare != null) {
            this.etMedicalCare.setText(medicalCare);
        }
    }

    public void setOccupational_injury(double occupationalInjury) {
        if (this.etOccupationalInjury != null) {
            this.etOccupationalInjury.setText(occupationalInjury + "");
        }
    }

    public void setOccupational_injury(String occupationalInjury) {
        if (this.etOccupationalInjury != null) {
            this.etOccupationalInjury.setText(occupationalInjury);
        }
    }

    /**
     * Puts the same listener on all six fields, so it has to tell them apart by the View it
     * receives.
     */
    public void setOnInputTouchListener(OnTouchListener onInputTouchListener) {
        etAccumulationFund.setOnTouchListener(onInputTouchListener);
        etMedicalCare.setOnTouchListener(onInputTouchListener);
        etPension.setOnTouchListener(onInputTouchListener);
        etUnemployment.setOnTouchListener(onInputTouchListener);
        etOccupationalInjury.setOnTouchListener(onInputTouchListener);
        etBirth.setOnTouchListener(onInputTouchListener);
    }

    public void setOnShowPadListener(OnShowPadListener onShowPadListener) {
        this.onShowPadListener = onShowPadListener;
    }

    public void setPension(double pension) {
        if (this.etPension != null) {
            this.etPension.setText(pension + "");
        }
    }

    public void setPension(String pension) {
        if (this.etPension != null) {
            this.etPension.setText(pension);
        }
    }

    public void setUnemployment(double unemployment) {
        if (this.etUnemployment != null) {
            this.etUnemployment.setText(unemployment + "");
        }
    }

    public void setUnemployment(String unemployment) {
        if (this.etUnemployment != null) {
            this.etUnemployment.setText(unemployment);
        }
    }

    /**
     * Sets the text of the pit_update_desc view when the inflated layout contains it; otherwise
     * the call does nothing.
     */
    public void setUpdateDesc(String descStr) {
        if (updateDescView != null) {
            updateDescView.setText(descStr);
        }
    }


    /**
     * Moves the cursor to the end of its own EditText after every edit.
     */
    private class CursorToEndWatcher implements TextWatcher {

        EditText editText;

        public CursorToEndWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Changing the selection does not change the text, so this call does not make the
            // watcher fire again.
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Removes the listener; after this, onClick still toggles the rows but no longer notifies
     * anyone.
     */
    public void clearOnShowPadListener(){
        if(onShowPadListener!=null){
            onShowPadListener = null;
        }
    }

}
