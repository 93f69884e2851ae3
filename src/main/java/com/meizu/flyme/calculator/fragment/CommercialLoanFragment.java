/*
 * Computes a commercial-only loan from one amount and one rate picker on top of
 * LoanCalculatorFragment. The amount field lives inside resultLayout2, the extra view the base
 * class obtains from createExtraView. Saved type, year and rate positions are read in
 * startLoadingRates, and the rate position is applied in showRateTables once the rate array is
 * supplied. Each change recalculates through calculateResult with no fund part.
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
import com.meizu.flyme.calculator.view.typeitem.PickerItem2;
import com.ruiwei.rv.calculator.R;

public class CommercialLoanFragment extends LoanCalculatorFragment {
    private AutoChangeSizeEditText amountInput;
    private PickerItem2 rateItem;
    private int commercialRate;
    /**
     * Assigned in createExtraView. onCreateView dereferences it right after super.onCreateView, so
     * the base class has to call createExtraView during that call.
     */
    RelativeLayout resultLayout2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This local hides the base class's resultLabel field and retitles only the amount row of
        // resultLayout2.
        TextView resultLabel = (TextView) resultLayout2.findViewById(R.id.input_label);
        resultLabel.setText(getString(R.string.commercial_loan_amount));
        amountInput = (AutoChangeSizeEditText) resultLayout2.findViewById(R.id.input_layout);
        amountInput.setHintTextView(resultLayout2.findViewById(R.id.input_hint_layout));
        amountInput.setCursorVisible(true);
        amountInput.setOnTouchListener(touchListener);
        amountInput.addTextChangedListener(this);

        rateItem = new PickerItem2(getContext());
        settingLayout.addView(rateItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.tax_item_height)));
        rateItem.setTitle(R.string.commercial_loan_interest_rate);
        rateItem.setPos(7);
        rateItem.setOnItemClickListener(this);
        rateItem.setOnPickerItemClickListener(this);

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

        // Defaults apply when nothing is saved: type 1, year 5 and rate 7.
        SharedPreferences sp = PreferenceUtils.getPreferences(context);
        int type = sp.getInt("loan_commercial_type_key", 1);
        int index = sp.getInt("loan_commercial_year_key", 5);
        commercialRate = sp.getInt("loan_commercial_rate_key", 7);

        loanTypeItem.setPos(type);
        onLoanTypeSelected(type);
        loanYearItem.setPos(index);
    }

    @Override
    protected View createExtraView(View parent) {
        resultLayout2 = (RelativeLayout) View.inflate(getContext(), R.layout.commercial_result, null);
        resultLayout2.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.commercial_result_height)));

        return resultLayout2;
    }

    /**
     * Type 0 shrinks resultLayout2 to commercial_result_height and hides the second result row.
     * Other types use commercial_result_height2 so the extra row fits.
     */
    @Override
    protected void onLoanTypeSelected(int type) {
        boolean everyMonthType = (type == 0);
        resultLabel.setText(getString(everyMonthType ? R.string.monthly_payment : R.string.first_month_payment));
        secondResultLabel.setVisibility(everyMonthType ? View.GONE : View.VISIBLE);
        secondResultText.setVisibility(everyMonthType ? View.GONE : View.VISIBLE);
        // The height change only takes effect when the params are set back on resultLayout2.
        ViewGroup.LayoutParams lp = resultLayout2.getLayoutParams();
        lp.height = getResources().getDimensionPixelOffset(everyMonthType ? R.dimen.commercial_result_height : R.dimen.commercial_result_height2);
        resultLayout2.setLayoutParams(lp);
        this.onInputChanged();
    }

    @Override
    public String getInputText() {
        switch (focusedIndex) {
            case 0:
                return amountInput.getText().toString();
        }
        return "";
    }

    @Override
    protected void onInputChanged() {
        // Passes null and 0 for the fund amount and rate, since this variant has only a commercial
        // part.
        calculateResult(0, amountInput.getText().toString(), rateItem.getValue(), null, 0D);
    }

    @Override
    public void saveState(Context c) {
        // Returns before the views exist, so a save before onCreateView writes nothing.
        if (c == null || loanTypeItem == null || loanYearItem == null || rateItem == null) {
            return;
        }
        PreferenceUtils.saveCommercialLoan(c, loanTypeItem.getPos(), loanYearItem.getPos(), rateItem.getPos());
    }

    @Override
    public void setInputText(String text) {
        switch (focusedIndex) {
            case 0:
                if (!isValidInput(text, 6, 4)) {
                    return;
                }
                amountInput.setText(text);
                break;
        }
    }

    /**
     * There is only one input, so every view maps to index 0.
     */
    @Override
    public int getEditTextIndex(View editText) {
        if (editText == amountInput) {
            return 0;
        }
        return 0;
    }

    @Override
    protected void showRateTables(String[][] commercialRates, String[][] fundRates) {
        rateItem.setDialogArray(commercialRates);
        rateItem.setPos(commercialRate);
    }
}
