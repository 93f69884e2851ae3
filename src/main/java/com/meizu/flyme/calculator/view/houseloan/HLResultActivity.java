/*
 * onCreate reads the loan, binds the shared views and adds one tab per entry of loan_type_array.
 * Selecting a tab calls showTab, which refills the labels and the schedule list for that method
 * from the same loan. Without an action bar, showTab runs once for the default tab.
 */
package com.meizu.flyme.calculator.view.houseloan;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.meizu.flyme.calculator.finance.LoanCalculator;
import com.meizu.flyme.calculator.finance.ScheduleItem;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loan details for the "loan" extra: one action bar tab per repayment method, equal instalments
 * and equal principal, each with its totals and month-by-month schedule. "defaultTab" picks the
 * tab shown first.
 */
public class HLResultActivity extends AppCompatActivity {
    /**
     * Null when the intent has no "loan" extra; showTab then leaves the views as inflated.
     */
    private LoanCalculator loan;
    private TextView paymentLabel;
    private TextView payment;
    private TextView decrease;
    private TextView total;
    private TextView interest;
    private ListView schedule;

    private final ActionBar.TabListener tabListener = new ActionBar.TabListener() {
        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            showTab(tab.getPosition());
        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }

        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hl_result);
        loan = getIntent().getParcelableExtra("loan");
        paymentLabel = findViewById(R.id.payment_label);
        payment = findViewById(R.id.payment);
        decrease = findViewById(R.id.decrease);
        total = findViewById(R.id.total);
        interest = findViewById(R.id.interest);
        schedule = findViewById(R.id.schedule);
        // Defaults to 0, the equal-instalment tab.
        int defaultTab = getIntent().getIntExtra("defaultTab", 0);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(com.meizu.common.R.drawable.mz_titlebar_ic_back_light);
            ab.setDisplayShowTitleEnabled(true);
            ab.setTitle(R.string.loan_detail);
            ab.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            String[] methods = getResources().getStringArray(R.array.loan_type_array);
            for (int i = 0; i < methods.length; i++) {
                // Selecting a tab while adding it fires onTabSelected, which runs showTab, so the
                // default tab is filled without a direct call. Tab indexes follow the array's
                // order, so that order must match showTab's mapping of 0 and 1.
                ab.addTab(ab.newTab().setText(methods[i]).setTabListener(tabListener), i == defaultTab);
            }
        } else {
            // With no action bar there are no tabs, so only the default method can be shown.
            showTab(defaultTab);
        }
    }

    /** Tab 0 shows the equal instalments, tab 1 the equal principal. */
    private void showTab(int position) {
        if (loan == null) {
            return;
        }
        // Any position other than 0 shows equal principal.
        boolean equal = position == 0;
        paymentLabel.setText(equal ? R.string.monthly_payment : R.string.first_month_payment);
        payment.setText(getString(R.string.format_amount, equal ? loan.getMonthlyPayment() : loan.getFirstMonthlyPayment()));
        // Only equal principal shows the monthly decrease; its text is filled for both methods.
        decrease.setVisibility(equal ? View.GONE : View.VISIBLE);
        decrease.setText(getString(R.string.hl_monthly_decrease, loan.getMonthlyDecrease()));
        total.setText(getString(R.string.hl_total, equal ? loan.getTotalRepayment() : loan.getTotalAmount()));
        interest.setText(getString(R.string.hl_interest, equal ? loan.getTotalInterest() : loan.getSumInterest()));
        List<Map<String, String>> rows = new ArrayList<>();
        for (ScheduleItem item : equal ? loan.getEqualSchedule() : loan.getDecreasingSchedule()) {
            Map<String, String> row = new HashMap<>();
            row.put("period", String.valueOf(item.getPeriod()));
            row.put("payment", getString(R.string.format_amount, item.getPayment()));
            // The remaining balance is shown as its absolute value, so a negative remainder
            // appears without its sign.
            row.put("balance", getString(R.string.format_amount, Math.abs(item.getRemainingBalance())));
            rows.add(row);
        }
        // A new adapter on each call replaces the previous tab's rows; the three keys fill the row
        // layout's three text views in that order.
        schedule.setAdapter(new SimpleAdapter(this, rows, R.layout.hl_schedule_item,
                new String[]{"period", "payment", "balance"}, new int[]{R.id.period, R.id.payment, R.id.balance}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow set in onCreate closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
