/*
 * Static helpers for the calculator screens. formatResult trims trailing operators, evaluates
 * through CalculatorSettings and normalizes the text; limitDecimals, shortenDisplay and
 * formatDisplay then fit numbers to a display width. The JSON parsers read payloads under a
 * "value" key; each catches JSONException and returns what it built so far (findPitItem returns
 * null). findPitInAssets chains readAssetText into findPitItem. The rest are small device and UI
 * helpers, and isRapidClick keeps the only shared state, a static timestamp.
 */
package com.meizu.flyme.calculator.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;

import com.meizu.common.alphame.AlphaMe;
import com.meizu.common.app.SlideNotice;
import com.meizu.common.util.ResourceUtils;
import com.meizu.flyme.calculator.CalculatorApplication;
import com.meizu.flyme.calculator.finance.Range;
import com.meizu.flyme.calculator.finance.Station;
import com.meizu.flyme.calculator.finance.Transaction;
import com.meizu.update.UpdateInfo;
import com.meizu.update.component.CheckListener;
import com.meizu.update.component.MzUpdatePlatform;
import com.ruiwei.rv.calculator.R;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalculatorUtils {

    /**
     * Time of the last click that isRapidClick accepted; shared by every caller in the process and
     * 0 until the first call.
     */
    private static long lastClickTime;

    /**
     * Returns "" for empty input. Otherwise it evaluates the text and post-processes the result:
     * infinity becomes an infinity symbol, and a division by a literal zero returns the
     * divisor_error string instead. Trailing decimal zeros are removed, more than ten decimals are
     * rounded when limitScale is set, any zero value becomes "0", and E becomes lowercase e.
     */
    public static String formatResult(String text, boolean limitScale) {
        if(TextUtils.isEmpty(text)) {
            return "";
        } else {
            // Drop trailing operators before evaluating
            int lastIndex;
            // Each pass removes the last char while it is one of the four operator characters.
            // lastIndex is assigned inside the condition, so the update step shortens length to
            // match the new text, and "12+×" evaluates as "12".
            for(int length = text.length(); length > 0 && "+\u2212\u00d7\u00f7".indexOf(text.charAt(lastIndex = length - 1)) != -1; length = lastIndex) {
                text = text.substring(0, lastIndex);
            }

            String expression = text.trim();
            // The trimmed expression is kept so the division-by-zero test below can look at what
            // was typed.
            text = CalculatorSettings.getInstance().evaluate(expression);
            if(text.contains("Infinity")) {
                text = text.replace("Infinity", "\u221e");
                // This is only reached after an infinite result, so "÷0.5" on its own never
                // returns the error. A match means the infinity came from dividing by zero.
                if(expression.contains("\u00f70") || expression.contains("\u00f7(0")) {
                    return CalculatorApplication.getInstance().getResources().getString(R.string.divisor_error);
                }
            }

            int dotIndex;
            int decimalCount;
            // Skipped for E notation, where a zero can belong to the exponent, as in "1E10".
            // "2.500" becomes "2.5", and "3.000" becomes "3." and then "3"; a leading dot (index
            // 0) is not matched.
            if(text.indexOf(".") > 0 && !text.contains("E")) {
                text = text.replaceAll("0+?$", "");
                text = text.replaceAll("[.]$", "");
            }

            // decimalCount counts from the dot inclusive, so "1.23" gives 3 and rounding starts at
            // ten decimals. "0.12345678901" (11 decimals, count 12) becomes "0.1234567890".
            if(limitScale && text.indexOf(".") > 0 && !text.contains("E")) {
                dotIndex = -1;
                decimalCount = 0;

                for(int i = 0; i < text.length(); ++i) {
                    if(text.charAt(i) == '.') {
                        dotIndex = i;
                    }

                    if(dotIndex >= 0) {
                        ++decimalCount;
                    }
                }

                if(decimalCount > 10) {
                    try {
                        double parsed = Double.parseDouble(text);
                        // Going through double means the digits kept are those of the binary
                        // value, not of the original text.
                        text = (new BigDecimal(parsed)).setScale(10, BigDecimal.ROUND_HALF_UP).toPlainString();
                    } catch (NumberFormatException e) {
                        // Text the double parser rejects becomes "error".
                        text = "error";
                    }
                }
            }

            // Any text that parses to zero, such as "-0" or "0.0000000000" from the rounding
            // above, is shown as "0". Text that does not parse, such as "error" or the infinity
            // symbol, passes through unchanged.
            try {
                double parsed = Double.parseDouble(text);
                if(parsed == 0.0D) {
                    text = "0";
                }
            } catch (NumberFormatException e) {
                ;
            }

            // shortenDisplay and formatDisplay split on lowercase "e", so they expect this form.
            if(text.contains("E")) {
                text = text.replaceAll("E", "e");
            }

            return text;
        }
    }

    /**
     * Rounds half up to scale decimals only when the count, which includes the dot, exceeds scale.
     * With scale 2, "1.235" (count 4) becomes "1.24", "1.23" (count 3) is rescaled to the same
     * "1.23", and "1.2" is left as is. Numbers without a dot, or with one at index 0, pass
     * through.
     */
    private static String limitDecimals(String number, int scale) {
        if(TextUtils.isEmpty(number)) {
            return "";
        } else {
            if(number.indexOf(".") > 0) {
                int dotIndex = -1;
                int decimalCount = 0;

                for(int i = 0; i < number.length(); ++i) {
                    if(number.charAt(i) == '.') {
                        dotIndex = i;
                    }

                    if(dotIndex >= 0) {
                        ++decimalCount;
                    }
                }

                if(decimalCount > scale) {
                    number = (new BigDecimal(number)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
                }
            }

            return number;
        }
    }

    /**
     * Builds a name to price map from the "value" array. Entries named "CLF" are skipped, compared
     * before trimming, and keys are the trimmed names, so a repeated name keeps the last price.
     * Empty input gives an empty map; a bad entry stops the loop with earlier entries kept.
     */
    public static HashMap<String, Double> parsePriceMap(String json) {
        HashMap prices = new HashMap();

        try {
            if(!TextUtils.isEmpty(json)) {
                JSONArray items = (new JSONObject(json)).getJSONArray("value");
                int count = items.length();

                for(int i = 0; i < count; ++i) {
                    if(!items.getJSONObject(i).getString("name").equals("CLF")) {
                        prices.put(items.getJSONObject(i).getString("name").trim(), Double.valueOf(items.getJSONObject(i).getDouble("price")));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return prices;
    }

    /**
     * Needs "code" 200 and a "value" object. Reads the fixed keys d0 to d4 in that order, each
     * into a Range with "com" as min and "acc" as max; a missing bound keeps Range's default.
     * Absent keys are skipped, so list position does not follow the key number: with only d0 and
     * d3, d3 lands at index 1.
     */
    public static ArrayList<Range> parseRateList(String json) {
        ArrayList rates = new ArrayList();

        try {
            if(!TextUtils.isEmpty(json)) {
                JSONObject root = new JSONObject(json);
                if(root.has("code") && root.getInt("code") == 200 && root.has("value")) {
                    JSONObject value = root.getJSONObject("value");
                    if(value.has("d0")) {
                        JSONObject item0 = value.getJSONObject("d0");
                        Range range0 = new Range();
                        if(item0.has("com")) {
                            range0.setMinValue(item0.getDouble("com"));
                        }

                        if(item0.has("acc")) {
                            range0.setMaxValue(item0.getDouble("acc"));
                        }

                        rates.add(range0);
                    }

                    if(value.has("d1")) {
                        JSONObject item1 = value.getJSONObject("d1");
                        Range range1 = new Range();
                        if(item1.has("com")) {
                            range1.setMinValue(item1.getDouble("com"));
                        }

                        if(item1.has("acc")) {
                            range1.setMaxValue(item1.getDouble("acc"));
                        }

                        rates.add(range1);
                    }

                    if(value.has("d2")) {
                        JSONObject item2 = value.getJSONObject("d2");
                        Range range2 = new Range();
                        if(item2.has("com")) {
                            range2.setMinValue(item2.getDouble("com"));
                        }

                        if(item2.has("acc")) {
                            range2.setMaxValue(item2.getDouble("acc"));
                        }

                        rates.add(range2);
                    }

                    if(value.has("d3")) {
                        JSONObject item3 = value.getJSONObject("d3");
                        Range range3 = new Range();
                        if(item3.has("com")) {
                            range3.setMinValue(item3.getDouble("com"));
                        }

                        if(item3.has("acc")) {
                            range3.setMaxValue(item3.getDouble("acc"));
                        }

                        rates.add(range3);
                    }

                    if(value.has("d4")) {
                        JSONObject item4 = value.getJSONObject("d4");
                        Range range4 = new Range();
                        if(item4.has("com")) {
                            range4.setMinValue(item4.getDouble("com"));
                        }

                        if(item4.has("acc")) {
                            range4.setMaxValue(item4.getDouble("acc"));
                        }

                        rates.add(range4);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rates;
    }

    /**
     * Truncates numbers longer than ten chars to ten. With an exponent, the mantissa is shortened
     * so mantissa, e and exponent total ten: "1.234567891e15" (14 chars, suffix "e15") keeps 7
     * mantissa chars and gives "1.23456e15". Without an exponent, a dot at index 9 cuts the text
     * to nine chars so it does not end in a dot, and a dot before index 9 cuts it to ten. No dot,
     * or a later one, leaves the number unchanged.
     */
    public static String shortenDisplay(String number) {
        int index;
        if(number.length() > 10) {
            if(number.contains("e")) {
                index = 10 - (number.length() - number.lastIndexOf("e"));
                number = number.substring(0, index) + "e" + number.split("e")[1];
            } else if((index = number.lastIndexOf(".")) >= 0 && index < 10) {
                if(index == 9) {
                    number = number.substring(0, 9);
                } else {
                    number = number.substring(0, 10);
                }
            }
        }

        return number;
    }

    /**
     * Walks the array the same way as parsePriceMap, but keeps each entry as a Transaction with
     * label, amount and the "ts" long. Names are not trimmed here, and an entry lacking "ts"
     * throws and ends the list at that point.
     */
    public static ArrayList<com.meizu.flyme.calculator.finance.Transaction> parsePriceList(String json) {
        ArrayList list = new ArrayList();

        try {
            if(!TextUtils.isEmpty(json)) {
                JSONArray items = (new JSONObject(json)).getJSONArray("value");
                int count = items.length();

                for(int i = 0; i < count; ++i) {
                    if(!items.getJSONObject(i).getString("name").equals("CLF")) {
                        com.meizu.flyme.calculator.finance.Transaction transaction = new com.meizu.flyme.calculator.finance.Transaction();
                        transaction.setLabel(items.getJSONObject(i).getString("name"));
                        transaction.setAmount(items.getJSONObject(i).getDouble("price"));
                        transaction.setTimestamp(items.getJSONObject(i).getLong("ts"));
                        list.add(transaction);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * A missing setting reads as 0, so only an explicit 1 returns true.
     */
    public static boolean isEasyMode(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "mz_easy_mode", 0) == 1;
    }

    /**
     * Reads the whole asset on every call. An unreadable asset gives "" from readAssetText and so
     * null here.
     */
    public static Station findPitInAssets(Context context, String code) {
        String data = readAssetText(context, "pit_data.json");
        return !TextUtils.isEmpty(data)?findPitItem(data, code):null;
    }

    /**
     * Only the language code is compared, so every region of that language matches.
     */
    public static boolean isChinese(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage().equals("zh");
    }

    /**
     * Numbers shorter than maxLength are only rounded to two decimals. Longer ones with an
     * exponent keep it and reformat the mantissa to maxLength minus the suffix minus 2 decimals,
     * leaving room for the leading digit and the dot: maxLength 12 and "1.23456789012e20" give
     * "1.2345679e20". Others are rounded and grouped. At three or more separators (ten or more
     * integer digits) they switch to scientific form. Otherwise only a grouped text at least
     * maxLength long replaces the result, cut to maxLength; a shorter grouped text is discarded.
     */
    public static String formatDisplay(String number, int maxLength) {
        int commaCount = 0;
        String result;
        if(number.length() >= maxLength) {
            int i;
            if(number.contains("e")) {
                int mantissaLength = maxLength - (number.length() - number.lastIndexOf("e"));
                result = String.format(Locale.ENGLISH, "%." + (mantissaLength - 2) + "f", Double.valueOf(number.split("e")[0])) + "e" + number.split("e")[1];
            } else {
                result = limitDecimals(number, 2);
                String grouped = NumberUtils.addThousandsSeparators(result);

                for(i = 0; i < grouped.length(); ++i) {
                    if(grouped.charAt(i) == ',') {
                        ++commaCount;
                    }
                }

                // Too many digit groups: switch to scientific notation
                if(commaCount >= 3) {
                    // The exponent is the count of integer digits minus one; without a dot every
                    // digit is an integer digit.
                    int dot = result.lastIndexOf(".");
                    int exponent = (dot < 0 ? result.length() : dot) - 1;
                    result = (new BigDecimal(result)).movePointLeft(exponent).toString();
                    // One exponent digit leaves maxLength−2 chars for the mantissa, and two digits
                    // leave maxLength−3. With maxLength 12, "12345678901" has exponent 10 and
                    // moves to "1.2345678901"; nine chars are kept, giving "1.2345678e10", twelve
                    // in all.
                    if(exponent < 10) {
                        result = result.substring(0, maxLength - 2);
                    } else {
                        result = result.substring(0, maxLength - 3);
                    }

                    result = result + "e" + String.valueOf(exponent);
                } else if(grouped.length() >= maxLength) {
                    result = grouped.substring(0, maxLength);
                }

                // Cutting to a fixed length can end on the dot, which is then dropped.
                if(result.lastIndexOf(".") == result.length() - 1) {
                    result = result.substring(0, result.length() - 1);
                }
            }
        } else {
            result = limitDecimals(number, 2);
        }

        return result;
    }

    /**
     * Asks AlphaMe for the current scene by name and returns false unless it is "game". A missing
     * method at run time raises NoSuchMethodError, which also gives false.
     */
    public static boolean isGameScene() {
        boolean result = false;

        try {
            Object scene = AlphaMe.getInstance().invoke("getScene");
            if("game".equals(scene)) {
                result = true;
            }
        } catch (NoSuchMethodError e) {
            ;
        }

        return result;
    }

    /**
     * Needs "code" 200 and turns each object in value.IF into a Station, in array order. A non-200
     * code gives an empty list; a malformed element stops the loop with earlier stations kept.
     */
    public static ArrayList<com.meizu.flyme.calculator.finance.Station> parsePitList(String json) {
        ArrayList stations = new ArrayList();

        try {
            if(!TextUtils.isEmpty(json)) {
                JSONObject root = new JSONObject(json);
                if(root.has("code") && root.getInt("code") == 200 && root.has("value")) {
                    JSONArray items = root.getJSONObject("value").getJSONArray("IF");
                    int i = 0;

                    while(i < items.length()) {
                        stations.add(new Station(items.getJSONObject(i)));
                        ++i;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return stations;
    }

    /**
     * Walks value.IF like parsePitList but returns the first entry whose "s" string equals code;
     * entries without "s" are passed over. Returns null on empty input, a non-200 code, no match
     * or a JSON error.
     */
    public static Station findPitItem(String json, String code) {
        try {
            if(!TextUtils.isEmpty(json)) {
                JSONObject root = new JSONObject(json);
                if(root.has("code") && root.getInt("code") == 200 && root.has("value")) {
                    JSONArray items = root.getJSONObject("value").getJSONArray("IF");
                    int i = 0;

                    while(i < items.length()) {
                        if(items.getJSONObject(i).has("s") && items.getJSONObject(i).getString("s").equals(code)) {
                            return new Station(items.getJSONObject(i));
                        }

                        ++i;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Only resultCode 0 with an update present leads to the display. The display is posted to
     * handler, so it runs on that handler's thread.
     */
    public static void checkUpdate(final Activity activity, final Handler handler) {
        MzUpdatePlatform.checkUpdate(activity, new CheckListener() {
            @Override
            public void onCheckEnd(int resultCode, UpdateInfo info) {
                if(resultCode == 0) {
                    if(info.mExistsUpdate) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MzUpdatePlatform.displayUpdateInfo(activity, info);
                            }
                        });
                    }
                }
            }
        });
    }

    public static void showSlideNotice(Context context, String message) {
        // The application context is used for the notice and for its height resource.
        SlideNotice notice = SlideNotice.makeNotice(context.getApplicationContext(), message, 0);
        notice.setHeight((int)context.getApplicationContext().getResources().getDimension(R.dimen.toast_height));
        notice.setGravity(Gravity.BOTTOM);
        notice.show();
    }

    /**
     * True when less than 650 ms have passed since the last accepted click. A rapid click does not
     * move lastClickTime, so clicks 400 and then 700 ms after an accepted one give true and then
     * false. An interval of 0 or below, such as after the clock is set back, counts as not rapid
     * and resets the time.
     */
    public static boolean isRapidClick() {
        long now = System.currentTimeMillis();
        long interval = now - lastClickTime;
        if(0L < interval && interval < 650L) {
            return true;
        } else {
            lastClickTime = now;
            return false;
        }
    }

    /**
     * Sizes the buffer from available(), reads once and decodes with the platform default charset.
     * A failure before the byte array exists, such as a missing asset or a fileName that is not a
     * String, is printed and gives "".
     */
    public static String readAssetText(Context context, Object fileName) {
        InputStream stream = null;
        byte[] bytes = null;
        StringBuffer buffer = new StringBuffer();

        try {
            stream = context.getAssets().open((String)fileName);
            bytes = new byte[stream.available()];
            stream.read(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, whether or not reading failed.
            if(stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        if(bytes != null) {
            String text = new String(bytes);
            buffer.append(text);
        }

        return buffer.toString();
    }

    /**
     * Sum in pixels of the status bar height and the action bar height resource.
     */
    public static int getActionBarTotalHeight(Context context) {
        return ResourceUtils.getStatusBarHeight(context) + context.getResources().getDimensionPixelOffset(R.dimen.mz_action_bar_default_height_appcompat);
    }

}
