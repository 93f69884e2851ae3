/*
 * Housing-fund loan screen built on the shared loan calculator layout. It adds an amount field to
 * the result area and an interest-rate picker to the settings area. It restores the saved loan
 * type, year and rate positions. Whenever the input or loan type changes, it recomputes the result
 * from the amount text and the picker's value.
 */
package com.meizu.flyme.calculator.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.meizu.flyme.calculator.view.AutoChangeSizeEditText;
import com.meizu.flyme.calculator.view.typeitem.PickerItem;
import com.ruiwei.rv.calculator.R;

public class AccumulationFundLoanFragment extends LoanCalculatorFragment {

    RelativeLayout resultView;
    private AutoChangeSizeEditText amountEditText;
    private PickerItem interestRatePicker;
    /**
     * Saved rate position, held until the rate table arrives in showRateTables, where it is
     * applied to the picker.
     */
    private int rateIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The lines below use resultView right after this call, so it must already be assigned
        // when the call returns. This class assigns it only in createExtraView.
        View extraView = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) resultView.findViewById(R.id.input_label))
            .setText(getString(R.string.housing_fund_loan_amount));
        amountEditText = (AutoChangeSizeEditText) resultView.findViewById(R.id.input_layout);
        amountEditText.setHintTextView(resultView.findViewById(R.id.input_hint_layout));
        amountEditText.setCursorVisible(true);
        // The shared touch listener and text watcher from the base class let this field drive
        // focus and recalculation.
        amountEditText.setOnTouchListener(touchListener);
        amountEditText.addTextChangedListener(this);

        interestRatePicker = new PickerItem(getContext());
        settingLayout
            .addView(interestRatePicker, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.tax_item_height)));
        interestRatePicker.setTitle(R.string.housing_fund_loan_interest_rate);
        // Starts at position 0 until the saved rate index is applied once the rates load.
        interestRatePicker.setPos(0);
        interestRatePicker.setOnItemClickListener(this);
        interestRatePicker.setOnPickerItemClickListener(this);
        return extraView;
    }

    @Override
    public void startLoadingRates(Context context) {
        super.startLoadingRates(context);
        SharedPreferences sp = PreferenceUtils.getPreferences(context);
        int loan_type_pos = sp.getInt(
            "loan_accumulationfunds_type_key",
            1);
        int loan_year = sp.getInt(
            "loan_accumulationfunds_year_key", 5);
        int rate_pos = sp.getInt(
            "loan_accumulationfunds_rate_key", 0);
        rateIndex = rate_pos;
        loanTypeItem.setPos(loan_type_pos);
        // Called directly so the labels, the second result row and the result height match the
        // restored type, which also triggers a recalculation.
        onLoanTypeSelected(loan_type_pos);
        loanYearItem.setPos(loan_year);
    }

    @Override
    protected View createExtraView(View parent) {
        resultView = (RelativeLayout) View.inflate(getContext(),
            R.layout.commercial_result, null);
        resultView.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, getResources()
                .getDimensionPixelOffset(R.dimen.commercial_result_height)));
        return resultView;
    }

    @Override
    protected void onLoanTypeSelected(int loanTypeIndex) {
        // Type 0 shows a single monthly payment at the shorter height. Any other type shows a
        // first-month payment plus a second result row at the taller height.
        boolean showMonthly = loanTypeIndex == 0;
        resultLabel.setText(getString(showMonthly ? R.string.monthly_payment
            : R.string.first_month_payment));
        secondResultLabel.setVisibility(showMonthly ? View.GONE : View.VISIBLE);
        secondResultText.setVisibility(showMonthly ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams lp = resultView.getLayoutParams();
        lp.height = getResources().getDimensionPixelOffset(
            showMonthly ? R.dimen.commercial_result_height
                : R.dimen.commercial_result_height2);
        resultView.setLayoutParams(lp);
        onInputChanged();
    }

    @Override
    public String getInputText() {
        // Only index 0, the amount field, exists here, so every other focus yields empty text.
        if (focusedIndex != 0) {
            return "";
        }
        return amountEditText.getText().toString();
    }

    @Override
    protected void onInputChanged() {
        // Recalculates from the raw amount text and the current picker value, so it runs on every
        // edit and after every loan type change.
        calculateResult(1, null, 0.0,
            amountEditText.getText().toString(),
            interestRatePicker.getValue());
    }

    @Override
    public void saveState(Context context) {
        if (context == null) {
            return;
        }
        PreferenceUtils.saveAccumulationFundsLoan(context, loanTypeItem.getPos(),
            loanYearItem.getPos(), interestRatePicker.getPos());
    }

    @Override
    public void setInputText(String inputText) {
        // Text is applied only while the amount field has focus and isValidInput accepts it with
        // the limits 6 and 4. Otherwise the field is left unchanged.
        if (focusedIndex != 0 || !isValidInput(inputText, 6, 4)) {
            return;
        }
        amountEditText.setText(inputText);
    }

    @Override
    public int getEditTextIndex(View focusedEditText) {
        if (focusedEditText == amountEditText) {
            return 0;
        }
        // Both branches return 0, so any view maps to the amount field index.
        return 0;
    }

    @Override
    protected void showRateTables(String[][] rates, String[][] rates_diff) {
        // Only the second table feeds the picker; the first is not used here. The picker position
        // is set after the array so the restored index refers to the loaded entries.
        interestRatePicker.setDialogArray(rates_diff);
        interestRatePicker.setPos(rateIndex);
    }
}
