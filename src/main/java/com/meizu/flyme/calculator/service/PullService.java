/*
 * Refreshes finance data on an IntentService worker thread for three actions: housing-loan rates,
 * the insurance-fund city list and the insurance update description. The static start helpers
 * build explicit intents carrying an action string, which onHandleIntent dispatches to the
 * matching pull method. Results meant for the UI are sent with LocalBroadcastManager, so only
 * receivers in this app see them. IntentService handles one intent at a time and stops itself once
 * its queue is empty.
 */
package com.meizu.flyme.calculator.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meizu.flyme.calculator.finance.Station;
import com.meizu.flyme.calculator.util.LoanRateRepository;
import com.meizu.flyme.calculator.util.NetworkChecker;
import com.meizu.flyme.calculator.util.PreferenceUtils;

import java.util.ArrayList;

public class PullService extends IntentService {
    public PullService() {
        // The name given to super names the worker thread.
        super("PullService");
    }

    public static void startPullIfAvailable(Context context) {
        // Both checks run on the caller's thread; when the rate is fresh or there is no network,
        // nothing is started.
        if (LoanRateRepository.getInstance().isRateStale(context)
                && NetworkChecker.isNetworkAvailable(context)) {
            startPullHousingLoan(context);
        }
    }

    public static void startPullHousingLoan(Context context) {
        Intent intent = new Intent(context, PullService.class);
        intent.setAction("com.meizu.flyme.calculator.service.action.PULL_HOUSING_LOAN_DATA");
        context.startService(intent);
    }

    public static void startPullInsuranceFund(Context context) {
        Intent intent = new Intent(context, PullService.class);
        intent.setAction("com.meizu.flyme.calculator.service.action.PULL_INSURANCE_FUND_DATA");
        context.startService(intent);
    }

    public static void startPullInsuranceDesc(Context context) {
        Intent intent = new Intent(context, PullService.class);
        intent.setAction("com.meizu.flyme.calculator.service.action.PULL_INSURANCE_UPDATE_DESC");
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an unknown action is ignored without error.
        if (intent != null) {
            final String action = intent.getAction();
            // The insurance-fund action loads cities, not fund data directly, and broadcasts them
            // to the city list receiver.
            if ("com.meizu.flyme.calculator.service.action.PULL_INSURANCE_FUND_DATA".equals(action)) {
                pullCities();
            } else if ("com.meizu.flyme.calculator.service.action.PULL_HOUSING_LOAN_DATA".equals(action)) {
                pullHousingLoanData();
            } else if ("com.meizu.flyme.calculator.service.action.PULL_INSURANCE_UPDATE_DESC".equals(action)) {
                pullUpdateDesc();
            }
        }
    }

    private void pullCities() {
        LoanRateRepository loanRateRespository = LoanRateRepository.getInstance();
        ArrayList<Station> fundCities = null;
        // A fetch happens only when the stored data is stale; if it is not stale, or the fetch
        // returns null or an empty list, the method falls back to getInsurance, so a failed
        // network fetch can still yield stored cities.
        if (loanRateRespository.isInsuranceStale(getApplicationContext())) {
            fundCities = loanRateRespository.fetchInsurance(getApplicationContext());
        }
        if (fundCities == null || fundCities.isEmpty()) {
            fundCities = loanRateRespository.getInsurance(getApplicationContext());
        }
        // Nothing is broadcast when no cities are available, so receivers simply get no update.
        if (fundCities != null && fundCities.size() > 0) {
            Intent loadIntent = new Intent();
            loadIntent.setAction("pull_city_action");
            loadIntent.putParcelableArrayListExtra("cities", fundCities);
            LocalBroadcastManager.getInstance(this).sendBroadcast(loadIntent);
        }
    }

    private void pullUpdateDesc() {
        LoanRateRepository repository = LoanRateRepository.getInstance();
        // The returned lists are discarded here; the stale check decides only whether to fetch or
        // to load.
        if (repository.isInsuranceStale(getApplicationContext())) {
            repository.fetchInsurance(getApplicationContext());
        } else {
            repository.getInsurance(getApplicationContext());
        }
        Intent intent = new Intent("com.meizu.flyme.calculator.action.UPDATE_DESC");
        // Reads the description after the fetch or load so the broadcast carries the refreshed
        // value; it goes to the tax screen's local receiver.
        intent.putExtra("updateDesc", PreferenceUtils.getPitUpdateDesc());
        // The broadcast is sent even when the fetch failed, carrying whatever description the
        // preferences hold at that point.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void pullHousingLoanData() {
        // Fetches the rates and returns without sending a broadcast.
        LoanRateRepository.getInstance().fetchRates(getApplicationContext());
    }
}
