/*
 * Computes a combined loan from a commercial part and a housing-fund part, each with its own
 * amount field and rate picker, on top of LoanCalculatorFragment. The base class supplies the
 * shared setting layout, the loan type and year pickers, the result views and focusedIndex. Saved
 * picker positions are read in startLoadingRates. The two rate positions are held until
 * showRateTables supplies the rate arrays and are applied there. Every text or setting change
 * recalculates through onInputChanged, which passes both amount and rate pairs to calculateResult.
 */
package com.meizu.flyme.calculator.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.meizu.flyme.calculator.view.AutoChangeSizeEditText;
import com.meizu.flyme.calculator.view.typeitem.PickerItem;
import com.meizu.flyme.calculator.view.typeitem.PickerItem2;
import com.ruiwei.rv.calculator.R;

public class CombinedLoanFragment extends LoanCalculatorFragment {
    private AutoChangeSizeEditText commercialInput;
    private AutoChangeSizeEditText fundInput;
    private PickerItem2 rateItem;
    private PickerItem fundItem;
    /**
     * Saved picker positions wait in these fields until the rate tables are available.
     */
    private int commercialRate;
    private int fundRate;

    /**
     * Each input feeds the base class as its text watcher and touch handler, so edits and focus
     * changes go back through the base class. The rate pickers are appended after the views the
     * base class has already added to settingLayout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // first part
        commercialInput = (AutoChangeSizeEditText) view.findViewById(R.id.input_layout);
        commercialInput.setHintTextView(view.findViewById(R.id.input_hint_layout));
        commercialInput.setCursorVisible(true);
        commercialInput.setOnTouchListener(touchListener);
        commercialInput.addTextChangedListener(this);
        // second part
        fundInput = (AutoChangeSizeEditText) view.findViewById(R.id.input_layout2);
        fundInput.setHintTextView(view.findViewById(R.id.input_hint_layout2));
        fundInput.setCursorVisible(true);
        fundInput.setOnTouchListener(touchListener);
        fundInput.addTextChangedListener(this);
        rateItem = new PickerItem2(getContext());
        settingLayout.addView(rateItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.tax_item_height)));
        rateItem.setTitle(R.string.commercial_loan_interest_rate);
        rateItem.setPos(7);
        rateItem.setOnItemClickListener(this);
        rateItem.setOnPickerItemClickListener(this);
        fundItem = new PickerItem(getContext());
        settingLayout.addView(fundItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.tax_item_height)));
        fundItem.setTitle(R.string.housing_fund_loan_interest_rate);
        fundItem.setPos(0);
        fundItem.setOnItemClickListener(this);
        fundItem.setOnPickerItemClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rateItem != null) {
            rateItem.setPos(rateItem.getPos());
        }
    }

    @Override
    public void startLoadingRates(Context context) {
        super.startLoadingRates(context);
        SharedPreferences sp = PreferenceUtils.getPreferences(context);
        // Defaults apply when nothing is saved: type 1, year 5, commercial rate 7 and fund rate 0.
        int type = sp.getInt("loan_combined_type_key", 1);
        int index = sp.getInt("loan_combined_year_key", 5);
        commercialRate = sp.getInt("loan_combined_commercial_rate_key", 7);
        fundRate = sp.getInt("loan_combined_accumulationfunds_rate_key", 0);

        loanTypeItem.setPos(type);
        // Called directly because the shown code does not show setPos firing the selection
        // callback. This sets the result labels for the restored type and recalculates.
        onLoanTypeSelected(type);
        loanYearItem.setPos(index);
    }

    @Override
    protected View createExtraView(View parent) {
        LinearLayout resultLayout = (LinearLayout) View.inflate(getContext(), R.layout.combined_result, null);
        resultLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.commercial_result_height2)));

        return resultLayout;
    }

    @Override
    protected void onLoanTypeSelected(int type) {
        // Type 0 shows only the monthly payment. Any other type labels the result as the first
        // month's payment and shows the second result row.
        boolean everyMonthType = (type == 0);
        resultLabel.setText(getString(everyMonthType ? R.string.monthly_payment : R.string.first_month_payment));
        secondResultLabel.setVisibility(everyMonthType ? View.GONE : View.VISIBLE);
        secondResultText.setVisibility(everyMonthType ? View.GONE : View.VISIBLE);
        this.onInputChanged();
    }

    @Override
    public String getInputText() {
        // focusedIndex 0 reads the commercial amount and 1 reads the fund amount. Any other value
        // gives an empty string.
        switch (focusedIndex) {
            case 0:
                return commercialInput.getText().toString();

            case 1:
                return fundInput.getText().toString();
        }
        return "";
    }

    @Override
    protected void onInputChanged() {
        // Sends both amount and rate pairs so the result covers both parts of the loan.
        calculateResult(
                2,
                commercialInput.getText().toString(),
                rateItem.getValue(),
                fundInput.getText().toString(),
                fundItem.getValue());
    }

    @Override
    public void saveState(Context c) {
        if (c == null || (!(c instanceof Context))) {
            return;
        }
        // Saves the positions in the same order startLoadingRates reads them back: type, year,
        // commercial rate, fund rate.
        PreferenceUtils.saveCombinedLoan(c, loanTypeItem.getPos(), loanYearItem.getPos(), rateItem.getPos(), fundItem.getPos());
    }

    @Override
    public void setInputText(String text) {
        switch (focusedIndex) {
            case 0:
                // Text that fails isValidInput leaves the focused field unchanged. Both fields use
                // the same limits.
                if (!isValidInput(text, 6, 4)) {
                    return;
                }
                commercialInput.setText(text);
                break;
            case 1:
                if (!isValidInput(text, 6, 4)) {
                    return;
                }
                fundInput.setText(text);
                break;
        }
    }

    @Override
    public int getEditTextIndex(View editText) {
        // A view that is neither input maps to 0, the commercial field.
        if (editText == commercialInput) {
            return 0;
        } else if (editText == fundInput) {
            return 1;
        }
        return 0;
    }

    @Override
    protected void showRateTables(String[][] commercialRates, String[][] fundRates) {
        // Each picker gets its table before its saved position is applied.
        rateItem.setDialogArray(commercialRates);
        rateItem.setPos(commercialRate);
        fundItem.setDialogArray(fundRates);
        fundItem.setPos(fundRate);
    }
}
