/*
 * Supplies loan rate ranges and insurance station data, first from an in-memory cache, then from
 * stored preferences, then from bundled data, and for insurance also from a network download.
 * Successful downloads write the JSON and a timestamp through PreferenceUtils and fill the memory
 * cache. The staleness checks compare that timestamp with the current time. One eagerly created
 * instance holds both caches for the process.
 */
package com.meizu.flyme.calculator.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.flyme.calculator.finance.Range;
import com.meizu.flyme.calculator.finance.Station;
import com.ruiwei.rv.calculator.R;

import java.util.ArrayList;

public final class LoanRateRepository {
    private static LoanRateRepository instance = new LoanRateRepository();
    private ArrayList<Station> insuranceCache;
    private ArrayList<Range> rateCache;

    private LoanRateRepository() {
    }

    public static LoanRateRepository getInstance() {
        return instance;
    }

    /**
     * Returns null when the stored text is empty or parses to a null or empty list, so callers can
     * test a single condition before falling back.
     */
    private ArrayList<Range> loadRatesFromPrefs(Context context) {
        String jsonString = PreferenceUtils.getLoanData(context);
        if (!TextUtils.isEmpty(jsonString)) {
            ArrayList<Range> result = CalculatorUtils.parseRateList(jsonString);
            if (result != null && result.size() != 0) return result;
        }
        return null;
    }

    private ArrayList<Range> loadRatesFromResources(Context context) {
        String jsonString = context.getString(R.string.hl_data);
        if (!TextUtils.isEmpty(jsonString)) {
            ArrayList<Range> result = CalculatorUtils.parseRateList(jsonString);
            if (result != null && result.size() != 0) return result;
        }

        return null;
    }

    private ArrayList<Station> loadInsuranceFromPrefs(Context context) {
        String jsonString = PreferenceUtils.getPitData(context);
        if (!TextUtils.isEmpty(jsonString)) {
            ArrayList<Station> result = CalculatorUtils.parsePitList(jsonString);
            if (result.size() > 0) {
                return result;
            }
        }

        return null;
    }

    private ArrayList<Station> loadInsuranceFromAssets(Context context) {
        String jsonString = CalculatorUtils.readAssetText(context,"pit_data.json");
        if (!TextUtils.isEmpty(jsonString)) {
            ArrayList<Station> result = CalculatorUtils.parsePitList(jsonString);
            if (result != null && result.size() != 0) return result;
        }
        return null;
    }

    /**
     * Tries the memory cache, then preferences (which refill the cache), then the bundled string
     * resource. The resource result is returned but never cached, so it is parsed again on each
     * call while no stored data exists. No network access happens here; fetchRates does that.
     * Returns null only when all three sources are empty.
     */
    public ArrayList<Range> getRates(Context context) {
        ArrayList<Range> cache = getRateCache();
        if (cache == null || cache.size() == 0) {
            cache = loadRatesFromPrefs(context);
            if (cache != null && cache.size() > 0) setRateCache(cache);
        }

        if (cache == null || cache.size() == 0) cache = loadRatesFromResources(context);
        if (cache == null || cache.size() == 0) {
            Log.d("test","getCache: 获取数据异常");
            return null;
        }

        return cache;
    }

    /**
     * Tries memory, then preferences, then fetchInsurance through NetworkChecker.fetchUrl, then
     * the assets file. A non-empty preferences result is cached here; a successful download caches
     * itself inside fetchInsurance.
     */
    public ArrayList<Station> getInsurance(Context context) {
        ArrayList<Station> cache = getInsuranceCache();
        if (cache == null || cache.size() == 0) {
            cache = loadInsuranceFromPrefs(context);
            if (cache == null || cache.size() <= 0) {
                cache = fetchInsurance(context);
            } else {
                setInsuranceCache(cache);
            }
        }

        if (cache == null || cache.size() == 0) cache = loadInsuranceFromAssets(context);

        if (cache == null || cache.size() == 0) {
            Log.d("test","getCache: 获取数据异常");
            return null;
        }

        return cache;
    }

    /**
     * tuple[1] holds the response body. A non-empty parse is saved with a timestamp and cached. An
     * empty parse is still returned, and getInsurance then falls back to assets because it treats
     * an empty list like null.
     */
    public ArrayList<Station> fetchInsurance(Context context) {
        final String url = "https://cdn.example//exchangerate/insurancehousingfund.json";
        String[] tuple = NetworkChecker.fetchUrl(url);
        if (tuple != null) {
            String jsonData = tuple[1];
            if (jsonData != null) {

                ArrayList<Station> ret = CalculatorUtils.parsePitList(jsonData);
                if (ret.size() > 0) {
                    saveInsuranceData(context, jsonData);
                    setInsuranceCache(ret);
                }

                return ret;
            }
        }
        return null;
    }

    /**
     * True once more than 604800000 ms have passed since the timestamp saved by saveInsuranceData.
     */
    public boolean isInsuranceStale(Context context) {
        long lastModifyTime = PreferenceUtils.getPitDataLastModifyTime(context);
        long now = System.currentTimeMillis();
        return (now - lastModifyTime) > 604800000L ? true : false;
    }

    /**
     * Same rule, applied to the rate timestamp written by saveRateData.
     */
    public boolean isRateStale(Context context) {
        long lastModifyTime = PreferenceUtils.getLoanDataLastModifyTime(context);
        long now = System.currentTimeMillis();
        return (now - lastModifyTime) > 604800000L ? true : false;
    }

    private void setInsuranceCache(ArrayList<Station> data) {
        insuranceCache = data;
    }

    /**
     * Stores the raw JSON rather than the parsed list, so loadInsuranceFromPrefs parses it again
     * later.
     */
    private void saveInsuranceData(Context context, String data) {
        PreferenceUtils.setPitData(context, data);
        PreferenceUtils.setPitDataLastModifyTime(context, System.currentTimeMillis());
    }


    /**
     * Returns null and saves nothing unless the download parses to a non-empty list; in that case
     * the JSON and timestamp are stored and the cache is replaced.
     */
    public ArrayList<Range> fetchRates(Context context) {
        final String url = "https://cdn.example//exchangerate/lrhf.json";
        String[] tuple = NetworkChecker.fetchUrl(url);
        if (tuple != null) {
            String jsonData = tuple[1];
            if (jsonData != null) {
                ArrayList<Range> ret = CalculatorUtils.parseRateList(jsonData);
                if (ret != null && ret.size() != 0) {
                    saveRateData(context, jsonData);
                    setRateCache(ret);
                    return ret;
                }
            }
        }
        return null;
    }

    private ArrayList<Range> getRateCache() {
        return rateCache;
    }

    private void setRateCache(ArrayList<Range> cache) {
        rateCache = cache;
    }

    private ArrayList<Station> getInsuranceCache() {
        return insuranceCache;
    }

    private void saveRateData(Context context, String jsonData) {
        PreferenceUtils.setLoanData(context, jsonData);
        PreferenceUtils.setLoanDataLastModifyTime(context, System.currentTimeMillis());
    }
}
