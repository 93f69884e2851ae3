/*
 * Static accessors that store calculator state (screens, loans, tax data, unit and number-system
 * inputs, timestamps) in one SharedPreferences file. getPreferences lazily creates that file
 * handle from the first non-null context and caches it in the static prefs field, and every other
 * method goes through it. Writers check for a null context or handle and return silently, then
 * write with apply, so the new values are visible in memory at once and reach disk asynchronously.
 * Readers fall back to 0 or "" when no context or handle is available.
 */
package com.meizu.flyme.calculator.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.meizu.flyme.calculator.CalculatorApplication;
import com.ruiwei.rv.calculator.R;

import java.util.concurrent.TimeUnit;

public class PreferenceUtils {

    /**
     * 48 hours in milliseconds: 48 × 3,600,000 = 172,800,000.
     */
    public static final long cacheDuration = TimeUnit.HOURS.toMillis(48);//缓存时间：48小时  Cache time: 48 hours



    //---------------------------------------------Save Page key----------------------------------------------//
    public static void setPageKey(Context context, String key) {
        String keyName = "page_key";
        // The guards live in putString, so a null context makes this a no-op.
        putString(context, keyName,key );
    }

    //---------------------------------------------PIT DATA Last Modify Time----------------------------------------------//

    public static void setPitDataLastModifyTime(Context context, long time) {
        // Calling getPreferences here also creates the cached handle on first use, so the later
        // getPreferences call in this method returns the same object.
        if (context == null ||getPreferences(context) == null) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong("pit_data_last_modify_key", time);
        editor.apply();
    }

    /**
     * Returns 0 both when nothing was saved and when the context is null, so callers cannot tell
     * the two apart.
     */
    public static long getPitDataLastModifyTime(Context context) {
        if (context == null ||getPreferences(context) == null) {
            return 0;
        }
        return getPreferences(context).getLong("pit_data_last_modify_key",0);

    }

    /**
     * Shared cache for every method in this class; once set it is never replaced, so all reads and
     * writes go to "calculator_preferces".
     */
    public static SharedPreferences prefs = null;
    /**
     * Synchronized so two threads cannot both create the handle. A null context before the first
     * creation returns null. After creation, any context, even null, returns the cached handle.
     * Using the application context avoids holding on to an activity.
     */
    public static synchronized SharedPreferences getPreferences(Context context) {
        if (context != null && prefs == null) {
           prefs = context.getApplicationContext().getSharedPreferences("calculator_preferces", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    //---------------------------------------------UNIT----------------------------------------------//
    /**
     * 保存单位页面数据  Save unit page data
     *
     * @param context
     * @param bundle
     */
    public static void saveUnitState(Context context, Bundle bundle) {
        // Copies a fixed set of keys from the bundle to preferences under the same names. Keys
        // missing from the bundle are written as Bundle defaults: 0, false or null.
        if (context == null ||getPreferences(context) == null) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("unit_type_key", bundle.getInt("unit_type_key"));
        editor.putInt("unit_focuse_key", bundle.getInt("unit_focuse_key"));
        // Editor.putString with null acts like remove, so an absent bundle string deletes the
        // stored value instead of writing an empty one.
        editor.putString("unit_flag_first_key", bundle.getString("unit_flag_first_key"));
        editor.putString("unit_flag_second_key", bundle.getString("unit_flag_second_key"));
        editor.putString("unit_flag_third_key", bundle.getString("unit_flag_third_key"));
        editor.putString("unit_flag_fourth_key", bundle.getString("unit_flag_fourth_key"));
        editor.putString("unit_cal_text_key", bundle.getString("unit_cal_text_key"));
        editor.putLong("unit_shake_last_time_key", bundle.getLong("unit_shake_last_time_key"));
        editor.putBoolean("unit_shake_update_flag", bundle.getBoolean("unit_shake_update_flag"));
        editor.apply();
    }

    /**
     * Shared guard-and-write helper used by the single-value string setters; it commits with apply
     * like the batch writers.
     */
    private static void putString(Context context, String keyName, String keyValue) {
        if (context == null ||getPreferences(context) == null) {
            return;
        }
        getPreferences(context).edit().putString(keyName, keyValue).apply();
    }

    /**
     * 保存计算器类型  Save calculator type
     */
    public static void setCalculatorType(Context context, String value) {
        String keyName = "calculator_type_key";
        putString(context, keyName, value);
    }

    //---------------------------------------------PIT BASIC DATA SP KEY----------------------------------------------//
    public static void savePitBasicInfo(Context context, String pitCityName,int pitCard,String socialSecuritySPValues, String housingFundSPValues, String specialDeductionSelfSPValues, String specialDeductionHouseSPValues,
                                        String specialDeductionMaritalSPValues, String specialDeductionEduAndMedicalSPValues, String pitUpperAccumulationFundValue, String pitLowerAccumulationFundValue ){
        // The handle is fetched before the context check; a null context still returns early, even
        // when the handle is already cached.
        SharedPreferences sp = getPreferences(context);
        if(context == null ||sp == null)
            return;

        SharedPreferences.Editor editor = sp.edit();
        // Values map to keys by position, not by name: socialSecuritySPValues goes to
        // pit_accumulation_fund_key, housingFundSPValues to pit_medicalcare_key, and so on through
        // pit_birth_key.
        editor.putString("pit_city_key",pitCityName);
        // The pitCard argument is stored under pit_month.
        editor.putInt("pit_month", pitCard);
        editor.putString("pit_accumulation_fund_key", socialSecuritySPValues);
        editor.putString("pit_medicalcare_key", housingFundSPValues);
        editor.putString("pit_pension_key", specialDeductionSelfSPValues);
        editor.putString("pit_unemployment_key", specialDeductionHouseSPValues);
        editor.putString("pit_occupational_injury_key", specialDeductionMaritalSPValues);
        editor.putString("pit_birth_key", specialDeductionEduAndMedicalSPValues);
        editor.putString("pit_upper_limit_key", pitUpperAccumulationFundValue);
        editor.putString("pit_lower_limit_key", pitLowerAccumulationFundValue);
        editor.apply();
    }


    /**
     * No null guard. It relies on CalculatorApplication.getInstance() being non-null, and so on
     * the cache being created. The default comes from the pit_update_time string resource.
     */
    public static String getPitUpdateDesc() {
        Context context = CalculatorApplication.getInstance();
        SharedPreferences sp = getPreferences(context);
        return sp.getString("pit_update_desc_key", context.getString(R.string.pit_update_time));
    }

    //---------------------------------------------UNIT Update----------------------------------------------//
    public static void setUnitRateUpdateTime(Context context, long time) {
        if (context == null ||getPreferences(context) == null) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong("unit_rate_update_time_key", time);
        editor.apply();
    }

    //---------------------------------------------SIMPLE----------------------------------------------//
    public static void saveSimpleState(Context context, String preResult, String result, boolean error, boolean eq, String cupperNumber) {
        // A null result string removes its key instead of storing an empty value, because
        // putString with null acts as remove.
        if (context == null ||getPreferences(context) == null) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("simple_pre_result_key", preResult);
        editor.putString("simple_result_key", result);
        editor.putBoolean("simple_error_key", error);
        editor.putBoolean("simple_eq_key", eq);
        // cupperNumber is saved with the same edit, so it and the other four values become visible
        // together.
        editor.putString("simple_cupper_number_key", cupperNumber);
        editor.apply();
    }

    //---------------------------------------------PIT DATA----------------------------------------------//
    public static void setPitData(Context context, String data) {
        if (context == null ||getPreferences(context) == null) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("pit_data_key", data);
        editor.apply();
    }

    /**
     * "" covers both a missing key and a null context, so callers treat empty as no saved tax
     * data.
     */
    public static String getPitData(Context context) {
        if (context == null || getPreferences(context) == null) {
            return "";
        }
        return getPreferences(context).getString("pit_data_key", "");
    }

    //---------------------------------------------LOAN DATA SP KEY----------------------------------------------//
    public static void setLoanData(Context context, String data) {
        if (context == null ||getPreferences(context) == null) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("loan_data_key", data);
        editor.apply();
    }

    /**
     * Same fallback as getPitData: "" for no context and for no saved loan data.
     */
    public static String getLoanData(Context context) {
        if (context == null || getPreferences(context) == null) {
            return "";
        }
        return getPreferences(context).getString("loan_data_key", "");
    }


    //---------------------------------------------SCIENCE----------------------------------------------//
    public static void saveScienceState(Context context, String preResult, String result, boolean error, boolean eq, boolean initText) {
        if (context == null ||getPreferences(context) == null) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // The science screen keeps its own key set, apart from the simple screen's, so the two
        // calculators do not overwrite each other.
        editor.putString("science_pre_result_key", preResult);
        editor.putString("science_result_key", result);
        editor.putBoolean("science_error_key", error);
        // initText is stored under science_rad_or_deg_key.
        editor.putBoolean("science_rad_or_deg_key", initText);
        editor.putBoolean("science_eq_key", eq);

        editor.apply();
    }


    //---------------------------------------------LOAN COMMERCIAL----------------------------------------------//
    public static void saveCommercialLoan(Context context, int type, int year, int rate) {
        // Type, term and rate are int codes saved in one apply, so readers see all three change
        // together.
        SharedPreferences sp = getPreferences(context);
        if (context == null || sp == null)
            return;

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("loan_commercial_type_key", type);
        editor.putInt("loan_commercial_year_key", year);
        editor.putInt("loan_commercial_rate_key", rate);
        editor.apply();
    }

    //---------------------------------------------------NUMBER SYSTEM CONVERT-------------------------------------------------//
    /**
     * 保存数制转换计算数据  Save data for number system conversion
     *
     * @param context
     * @param bundle
     */
    public static void saveNumberSystemState(Context context, Bundle bundle) {
        if (context == null ||getPreferences(context) == null) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // The focus position is an int (a missing bundle key gives 0); the four base strings are
        // copied as given, and a null one removes its key.
        editor.putInt("nsc_focus_pos_key", bundle.getInt("nsc_focus_pos_key"));
        editor.putString("nsc_dec_value_key", bundle.getString("nsc_dec_value_key"));
        editor.putString("nsc_bin_value_key", bundle.getString("nsc_bin_value_key"));
        editor.putString("nsc_oct_value_key", bundle.getString("nsc_oct_value_key"));
        editor.putString("nsc_hex_value_key", bundle.getString("nsc_hex_value_key"));
        editor.apply();
    }

// ---------------------------------------------Loan Data Last Modify Time-------------------------------------------//


    public static void setLoanDataLastModifyTime(Context context, long time) {
        if (context == null || getPreferences(context) == null) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong("loan_data_last_modify_key", time);
        editor.apply();
    }
    /**
     * Counterpart to setLoanDataLastModifyTime; a result of 0 means no timestamp is stored or no
     * context was given.
     */
    public static long getLoanDataLastModifyTime(Context context) {
        if (context == null ||getPreferences(context) == null) {
            return 0;
        }
        return getPreferences(context).getLong("loan_data_last_modify_key",0);

    }

    // ---------------------------------------------AccumulationFunds-------------------------------------------//

    public static void saveAccumulationFundsLoan(Context context, int type, int year, int rate) {
        // Same layout as saveCommercialLoan, under separate key names, so the two loan types keep
        // separate selections.
        SharedPreferences sp = getPreferences(context);
        if (context == null || sp == null)
            return;
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("loan_accumulationfunds_type_key", type);
        editor.putInt("loan_accumulationfunds_year_key", year);
        editor.putInt("loan_accumulationfunds_rate_key", rate);
        editor.apply();
    }

    // ---------------------------------------------Combined loans-------------------------------------------//
    public static void saveCombinedLoan(Context context, int type, int year, int commercial, int AccumalationFunds) {
        // The combined loan keeps two rate codes, one commercial and one accumulation-fund,
        // besides type and year.
        SharedPreferences sp = getPreferences(context);
        if (context == null || sp == null)
            return;
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("loan_combined_type_key", type);
        editor.putInt("loan_combined_year_key", year);
        editor.putInt("loan_combined_commercial_rate_key", commercial);
        editor.putInt("loan_combined_accumulationfunds_rate_key", AccumalationFunds);
        editor.apply();
    }

    // ---------------------------------------------Pit Deductions-------------------------------------------//
    public static void savePitDeductions(Context context, String strSpecialDeductionChildEdu, String strSpecialDeductionFurEduEdu,
                                         String strSpecialDeductionMajorDiseaseMedical, String strSpecialDeductionRent, String strSpecialDeductionElderSupport,
                                         boolean cbChildEdu,boolean cbFurEdu,boolean cbMajorDiseaseMedical, boolean cbHouseloanInterest,boolean cbRent, boolean cbElderSupport) {
        // Writes five deduction amounts and six checkbox states in one apply.
        SharedPreferences sp = getPreferences(context);
        if (context == null || sp == null)
            return;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("pit_childedu",strSpecialDeductionChildEdu);
        editor.putString("pit_furedu",strSpecialDeductionFurEduEdu);
        // String.valueOf turns a null amount into the text "null" for this key, while the other
        // amount keys are removed when given null.
        editor.putString("pit_majordiseasemedical",String.valueOf(strSpecialDeductionMajorDiseaseMedical));
        editor.putString("pit_rent",strSpecialDeductionRent);
        editor.putString("pit_elder_support",strSpecialDeductionElderSupport);
        editor.putBoolean("pit_child_edu_checked",cbChildEdu);
        editor.putBoolean("pit_fur_edu_checked",cbFurEdu);
        editor.putBoolean("pit_major_disease_medical_checked",cbMajorDiseaseMedical);
        editor.putBoolean("pit_houseloan_interest_checked",cbHouseloanInterest);
        editor.putBoolean("pit_rent_checked",cbRent);
        editor.putBoolean("pit_elder_support_checked",cbElderSupport);
        editor.apply();
    }

    //---------------------------------------------Geo Tab----------------------------------------------//
    public static void setGeoTab(Context context, int data) {
        // Stores the selected tab index as an int under geo_tab_sp.
        if (context == null ||getPreferences(context) == null) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("geo_tab_sp", data);
        editor.apply();
    }

}
