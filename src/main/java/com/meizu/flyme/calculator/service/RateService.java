/*
 * Refreshes the stored currency exchange rates in the background. Callers use startIfDue or
 * startIfDueWithPrefs, which start the service only when the saved update time is more than an
 * hour from now and a network is available. The worker thread downloads a JSON price list, parses
 * it into Transaction objects, and falls back to a list built into the code when the answer is
 * empty or yields no rates. Each rate is inserted as a row through the content resolver at one
 * URI, watchers of that URI are notified, and the update time is saved only when the rates came
 * from the server.
 */
package com.meizu.flyme.calculator.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.flyme.calculator.finance.Transaction;
import com.meizu.flyme.calculator.provider.ExchangeRateDbHelper;
import com.meizu.flyme.calculator.util.CalculatorUtils;
import com.meizu.flyme.calculator.util.NetworkChecker;
import com.meizu.flyme.calculator.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * As an IntentService, onHandleIntent runs on a single worker thread, queued intents are handled
 * one at a time, and the service stops itself once the queue is empty.
 */
public class RateService extends IntentService {

    private static final String LOG_TAG = RateService.class.getSimpleName();
    /**
     * Every row insert and the change notification below use this one URI.
     */
    private Uri rateUri = Uri.parse("content://com.ruiwei.rv.calculator.ExchageRateProvider/exchange_rate_table");
    /**
     * Created lazily on the first intent and kept in the instance, so a later intent in the same
     * service run starts with the list the previous one left.
     */
    private List<Transaction> rates = null;
    /**
     * True only after a non-empty server response; it decides whether the update time is saved.
     */
    private boolean ratesFromServer = false;

    /**
     * The system creates the service through this no-argument constructor; the name given to super
     * is the name of the worker thread.
     */
    public RateService() {
        super("RateService");
    }

    /**
     * Reads the private preferences file "calculator_preferces" and hands it to the check below.
     */
    public static void startIfDue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("calculator_preferces",
                Context.MODE_PRIVATE);

        startIfDueWithPrefs(context, prefs);
    }

    public static void startIfDueWithPrefs(Context context, SharedPreferences prefs) {
        // A missing key reads as 0, so a device that has never stored an update time is always
        // due.
        long lastRateTime = prefs.getLong("unit_rate_update_time_key", 0);
        // Worked example: last = 10,000,000 ms and now = 13,700,000 ms gives 3,700,000 >
        // 3,600,000, so due; now = 13,500,000 gives 3,500,000, so not due. Math.abs also makes a
        // clock set back by more than an hour count as due.
        boolean due = Math.abs(System.currentTimeMillis() - lastRateTime) > 3600*1000;

        if (due) {
            // Without a network, nothing is started or stored, so the next call repeats the same
            // check.
            if (NetworkChecker.isNetworkAvailable(context)) {
                // The application context is passed, so the intent is built from a context that
                // outlives the caller.
                startService(context.getApplicationContext());
            } else {
                Log.i(LOG_TAG, "check rate failed: no net");
            }
        }
    }

    private static void startService(Context context) {
        Log.i(LOG_TAG, "start RateService");
        Intent intent = new Intent(context, RateService.class);

        // If the service is already running, this queues one more intent instead of starting a
        // second instance.
        context.startService(intent);
    }

    /**
     * Runs on the worker thread, so the blocking download and the provider inserts here do not
     * hold up the UI.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Filled with each trimmed label and its amount; a repeated label keeps only the last
            // amount.
            Map<String, Double> rateMap = new HashMap<String, Double>();

            if (rates == null) {
                rates = new ArrayList<Transaction>();
            }

            Log.i(LOG_TAG, "start get rate from server");

            // Element 1 of the array fetchUrl returns is taken as the response body; any exception
            // thrown here skips to the catch at the end.
            String responseString = NetworkChecker.fetchUrl("https://files.example/exchangerate/exchangerate_v5.json")[1];

            // TextUtils.isEmpty is true for both null and "", so either case skips the server
            // branch.
            if (!TextUtils.isEmpty(responseString)) {
                Log.i(LOG_TAG, "get rate success");
                // The stored rows are deleted as soon as any text arrives, before parsing; if
                // parsing then yields nothing, the built-in list below refills the table.
                ExchangeRateDbHelper.getInstance(this).clearRates();

                rates.clear();
                // parsePriceList replaces the cleared list and may return null or an empty list,
                // which the next check catches.
                rates = CalculatorUtils.parsePriceList(responseString);
                ratesFromServer = true;
            }
            if (rates == null || rates.size() == 0) {
                Log.i(LOG_TAG, "get rate failed");
                // built-in fallback rates used when the server gives nothing usable
                responseString = "{\"code\":200,\"message\":\"\",\"redirect\":\"\",\"value\":[{\"name\":\"BIF\",\"price\":1928.133368,\"ts\":1607677029},{\"name\":\"MWK\",\"price\":757.505409,\"ts\":1607677029},{\"name\":\"BYR\",\"price\":2.530788,\"ts\":1607677029},{\"name\":\"HUF\",\"price\":293.106998,\"ts\":1607677029},{\"name\":\"AOA\",\"price\":659.490037,\"ts\":1607677029},{\"name\":\"JPY\",\"price\":104.147005,\"ts\":1607677029},{\"name\":\"MNT\",\"price\":2861.091436,\"ts\":1607677029},{\"name\":\"PLN\",\"price\":3.66636,\"ts\":1607677029},{\"name\":\"GBP\",\"price\":0.757865,\"ts\":1607677029},{\"name\":\"SBD\",\"price\":8.040664,\"ts\":1607677029},{\"name\":\"AWG\",\"price\":1.8,\"ts\":1607677029},{\"name\":\"KRW\",\"price\":1091.889946,\"ts\":1607677029},{\"name\":\"NPR\",\"price\":117.291872,\"ts\":1607677029},{\"name\":\"INR\",\"price\":73.701496,\"ts\":1607677029},{\"name\":\"YER\",\"price\":250.39739,\"ts\":1607677029},{\"name\":\"AFN\",\"price\":76.523456,\"ts\":1607677029},{\"name\":\"MVR\",\"price\":15.410374,\"ts\":1607677029},{\"name\":\"KZT\",\"price\":418.101498,\"ts\":1607677029},{\"name\":\"SRD\",\"price\":14.154029,\"ts\":1607677029},{\"name\":\"SZL\",\"price\":14.935299,\"ts\":1607677029},{\"name\":\"LTL\",\"price\":2.95274,\"ts\":1607677029},{\"name\":\"SAR\",\"price\":3.751008,\"ts\":1607677029},{\"name\":\"TTD\",\"price\":6.747752,\"ts\":1607677029},{\"name\":\"BHD\",\"price\":0.377105,\"ts\":1607677029},{\"name\":\"HTG\",\"price\":69.309586,\"ts\":1607677029},{\"name\":\"ANG\",\"price\":1.785224,\"ts\":1607677029},{\"name\":\"PKR\",\"price\":159.328227,\"ts\":1607677029},{\"name\":\"XCD\",\"price\":2.70255,\"ts\":1607677029},{\"name\":\"LKR\",\"price\":184.838638,\"ts\":1607677029},{\"name\":\"NGN\",\"price\":380.749655,\"ts\":1607677029},{\"name\":\"CRC\",\"price\":600.287924,\"ts\":1607677029},{\"name\":\"CZK\",\"price\":21.735995,\"ts\":1607677029},{\"name\":\"ZWL\",\"price\":321.999941,\"ts\":1607677029},{\"name\":\"GIP\",\"price\":0.758026,\"ts\":1607677029},{\"name\":\"RON\",\"price\":4.01682,\"ts\":1607677029},{\"name\":\"MMK\",\"price\":1317.789633,\"ts\":1607677029},{\"name\":\"MUR\",\"price\":39.600564,\"ts\":1607677029},{\"name\":\"NOK\",\"price\":8.83005,\"ts\":1607677029},{\"name\":\"SYP\",\"price\":512.835379,\"ts\":1607677029},{\"name\":\"IMP\",\"price\":0.758026,\"ts\":1607677029},{\"name\":\"CAD\",\"price\":1.276905,\"ts\":1607677029},{\"name\":\"BGN\",\"price\":1.61166,\"ts\":1607677029},{\"name\":\"RSD\",\"price\":96.994979,\"ts\":1607677029},{\"name\":\"DOP\",\"price\":57.872655,\"ts\":1607677029},{\"name\":\"KMF\",\"price\":406.125013,\"ts\":1607677029},{\"name\":\"CUP\",\"price\":26.5,\"ts\":1607677029},{\"name\":\"GMD\",\"price\":51.750341,\"ts\":1607677029},{\"name\":\"TWD\",\"price\":28.174501,\"ts\":1607677029},{\"name\":\"IQD\",\"price\":1187.316447,\"ts\":1607677029},{\"name\":\"SDG\",\"price\":55.300113,\"ts\":1607677029},{\"name\":\"BSD\",\"price\":0.994579,\"ts\":1607677029},{\"name\":\"SLL\",\"price\":10134.999762,\"ts\":1607677029},{\"name\":\"CUC\",\"price\":1,\"ts\":1607677029},{\"name\":\"ZAR\",\"price\":15.1424,\"ts\":1607677029},{\"name\":\"TND\",\"price\":2.705498,\"ts\":1607677029},{\"name\":\"CLP\",\"price\":734.79594,\"ts\":1607677029},{\"name\":\"HNL\",\"price\":24.070418,\"ts\":1607677029},{\"name\":\"UGX\",\"price\":3664.012241,\"ts\":1607677029},{\"name\":\"MXN\",\"price\":20.156196,\"ts\":1607677029},{\"name\":\"STD\",\"price\":21031.906016,\"ts\":1607677029},{\"name\":\"LVL\",\"price\":0.60489,\"ts\":1607677029},{\"name\":\"SCR\",\"price\":21.205074,\"ts\":1607677029},{\"name\":\"CDF\",\"price\":1970.999942,\"ts\":1607677029},{\"name\":\"BBD\",\"price\":2.008078,\"ts\":1607677029},{\"name\":\"GTQ\",\"price\":7.762728,\"ts\":1607677029},{\"name\":\"FJD\",\"price\":2.059397,\"ts\":1607677029},{\"name\":\"TMT\",\"price\":3.5,\"ts\":1607677029},{\"name\":\"CLF\",\"price\":0.02663,\"ts\":1607677029},{\"name\":\"BRL\",\"price\":5.0276,\"ts\":1607677029},{\"name\":\"PEN\",\"price\":3.580498,\"ts\":1607677029},{\"name\":\"NZD\",\"price\":1.41349,\"ts\":1607677029},{\"name\":\"WST\",\"price\":2.548208,\"ts\":1607677029},{\"name\":\"NIO\",\"price\":34.660678,\"ts\":1607677029},{\"name\":\"BAM\",\"price\":1.608969,\"ts\":1607677029},{\"name\":\"EGP\",\"price\":15.714974,\"ts\":1607677029},{\"name\":\"MOP\",\"price\":7.941,\"ts\":1607677029},{\"name\":\"NAD\",\"price\":15.050278,\"ts\":1607677029},{\"name\":\"BZD\",\"price\":2.004706,\"ts\":1607677029},{\"name\":\"MGA\",\"price\":3931.703946,\"ts\":1607677029},{\"name\":\"XDR\",\"price\":0.692174,\"ts\":1607677029},{\"name\":\"COP\",\"price\":3420.45,\"ts\":1607677029},{\"name\":\"RUB\",\"price\":73.384023,\"ts\":1607677029},{\"name\":\"PYG\",\"price\":6994.710388,\"ts\":1607677029},{\"name\":\"ISK\",\"price\":127.279789,\"ts\":1607677029},{\"name\":\"JMD\",\"price\":143.080783,\"ts\":1607677029},{\"name\":\"LYD\",\"price\":1.336964,\"ts\":1607677029},{\"name\":\"BMD\",\"price\":1,\"ts\":1607677029},{\"name\":\"KWD\",\"price\":0.305103,\"ts\":1607677029},{\"name\":\"PHP\",\"price\":48.090455,\"ts\":1607677029},{\"name\":\"BDT\",\"price\":84.33388,\"ts\":1607677029},{\"name\":\"CNY\",\"price\":6.543014,\"ts\":1607677029},{\"name\":\"THB\",\"price\":30.0905,\"ts\":1607677029},{\"name\":\"UZS\",\"price\":10304.659896,\"ts\":1607677029},{\"name\":\"XPF\",\"price\":98.849802,\"ts\":1607677029},{\"name\":\"MRO\",\"price\":357.000515,\"ts\":1607677029},{\"name\":\"IRR\",\"price\":42105.000077,\"ts\":1607677029},{\"name\":\"ARS\",\"price\":82.052993,\"ts\":1607677029},{\"name\":\"QAR\",\"price\":3.64175,\"ts\":1607677029},{\"name\":\"GNF\",\"price\":9898.855284,\"ts\":1607677029},{\"name\":\"ERN\",\"price\":14.999557,\"ts\":1607677029},{\"name\":\"MZN\",\"price\":74.434995,\"ts\":1607677029},{\"name\":\"SVC\",\"price\":8.70277,\"ts\":1607677029},{\"name\":\"BTN\",\"price\":73.309065,\"ts\":1607677029},{\"name\":\"UAH\",\"price\":27.930059,\"ts\":1607677029},{\"name\":\"KES\",\"price\":111.499369,\"ts\":1607677029},{\"name\":\"SEK\",\"price\":8.47253,\"ts\":1607677029},{\"name\":\"CVE\",\"price\":90.709785,\"ts\":1607677029},{\"name\":\"AZN\",\"price\":1.70203,\"ts\":1607677029},{\"name\":\"TOP\",\"price\":2.28185,\"ts\":1607677029},{\"name\":\"OMR\",\"price\":0.384997,\"ts\":1607677029},{\"name\":\"PGK\",\"price\":3.499671,\"ts\":1607677029},{\"name\":\"XOF\",\"price\":539.620267,\"ts\":1607677029},{\"name\":\"GEL\",\"price\":3.290034,\"ts\":1607677029},{\"name\":\"BTC\",\"price\":5.60163E-5,\"ts\":1607677029},{\"name\":\"UYU\",\"price\":42.445034,\"ts\":1607677029},{\"name\":\"MAD\",\"price\":8.947407,\"ts\":1607677029},{\"name\":\"FKP\",\"price\":0.758026,\"ts\":1607677029},{\"name\":\"MYR\",\"price\":4.052975,\"ts\":1607677029},{\"name\":\"EUR\",\"price\":0.824798,\"ts\":1607677029},{\"name\":\"LSL\",\"price\":15.030255,\"ts\":1607677029},{\"name\":\"DKK\",\"price\":6.14015,\"ts\":1607677029},{\"name\":\"JOD\",\"price\":0.709032,\"ts\":1607677029},{\"name\":\"HKD\",\"price\":7.75165,\"ts\":1607677029},{\"name\":\"RWF\",\"price\":984.336953,\"ts\":1607677029},{\"name\":\"AED\",\"price\":3.67295,\"ts\":1607677029},{\"name\":\"BWP\",\"price\":10.893393,\"ts\":1607677029},{\"name\":\"SHP\",\"price\":0.758026,\"ts\":1607677029},{\"name\":\"TRY\",\"price\":8.027405,\"ts\":1607677029},{\"name\":\"LBP\",\"price\":1503.79651,\"ts\":1607677029},{\"name\":\"TJS\",\"price\":11.266212,\"ts\":1607677029},{\"name\":\"IDR\",\"price\":14146,\"ts\":1607677029},{\"name\":\"KYD\",\"price\":0.828816,\"ts\":1607677029},{\"name\":\"AMD\",\"price\":518.770242,\"ts\":1607677029},{\"name\":\"GHS\",\"price\":5.828164,\"ts\":1607677029},{\"name\":\"GYD\",\"price\":207.826716,\"ts\":1607677029},{\"name\":\"KPW\",\"price\":900.077427,\"ts\":1607677029},{\"name\":\"BOB\",\"price\":6.847652,\"ts\":1607677029},{\"name\":\"KHR\",\"price\":4031.014129,\"ts\":1607677029},{\"name\":\"MDL\",\"price\":17.180957,\"ts\":1607677029},{\"name\":\"AUD\",\"price\":1.32942,\"ts\":1607677029},{\"name\":\"ILS\",\"price\":3.25457,\"ts\":1607677029},{\"name\":\"TZS\",\"price\":2319.00003,\"ts\":1607677029},{\"name\":\"VND\",\"price\":23129,\"ts\":1607677029},{\"name\":\"XAU\",\"price\":5.46E-4,\"ts\":1607677029},{\"name\":\"ZMW\",\"price\":20.932963,\"ts\":1607677029},{\"name\":\"LRD\",\"price\":160.874999,\"ts\":1607677029},{\"name\":\"XAG\",\"price\":0.042046,\"ts\":1607677029},{\"name\":\"ALL\",\"price\":101.868229,\"ts\":1607677029},{\"name\":\"CHF\",\"price\":0.88737,\"ts\":1607677029},{\"name\":\"HRK\",\"price\":6.222399,\"ts\":1607677029},{\"name\":\"DJF\",\"price\":177.058054,\"ts\":1607677029},{\"name\":\"XAF\",\"price\":539.615828,\"ts\":1607677029},{\"name\":\"KGS\",\"price\":84.796786,\"ts\":1607677029},{\"name\":\"SOS\",\"price\":583.000275,\"ts\":1607677029},{\"name\":\"VEF\",\"price\":9.987501,\"ts\":1607677029},{\"name\":\"VUV\",\"price\":109.902784,\"ts\":1607677029},{\"name\":\"LAK\",\"price\":9227.5356,\"ts\":1607677029},{\"name\":\"BND\",\"price\":1.330882,\"ts\":1607677029},{\"name\":\"ZMK\",\"price\":9001.201504,\"ts\":1607677029},{\"name\":\"ETB\",\"price\":38.238977,\"ts\":1607677029},{\"name\":\"JEP\",\"price\":0.758026,\"ts\":1607677029},{\"name\":\"DZD\",\"price\":131.045232,\"ts\":1607677029},{\"name\":\"PAB\",\"price\":0.994595,\"ts\":1607677029},{\"name\":\"GGP\",\"price\":0.758026,\"ts\":1607677029},{\"name\":\"SGD\",\"price\":1.337699,\"ts\":1607677029},{\"name\":\"MKD\",\"price\":50.687529,\"ts\":1607677029},{\"name\":\"USD\",\"price\":1,\"ts\":1607677029}]}";
                // Parses the embedded JSON the same way as the server answer, so both paths yield
                // the same Transaction list.
                rates = CalculatorUtils.parsePriceList(responseString);

                // Keeping this false leaves the saved update time unchanged, so the next
                // startIfDue still finds the refresh due and tries the server again.
                ratesFromServer = false;
            }

            // Still needed because the built-in list could also parse to null or nothing; in that
            // case nothing is inserted or notified.
            if (rates != null && rates.size() > 0) {
                for (Transaction t : rates) {
                    // insert rate to db
                    ContentValues values = new ContentValues();
                    // The label is trimmed before it is stored, and the same trimmed text is the
                    // key in rateMap, so stored names carry no stray spaces.
                    values.put("country", t.getLabel().trim());
                    values.put("time", Long.valueOf(t.getTimestamp()));
                    values.put("price", Double.valueOf(t.getAmount()));
                    // One insert call per rate, with no batch; if an insert throws, the rows
                    // already written stay in the table.
                    getContentResolver().insert(rateUri, values);

                    rateMap.put(t.getLabel().trim(), t.getAmount());
                }
                // An open exchange-rate screen reads the stored rates again.
                getContentResolver().notifyChange(rateUri, null);

                // Built-in rates still go into the table, but only server data advances the update
                // time that startIfDue checks.
                if (ratesFromServer) {
                    PreferenceUtils.setUnitRateUpdateTime(this, System.currentTimeMillis());
                }
            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }
}
