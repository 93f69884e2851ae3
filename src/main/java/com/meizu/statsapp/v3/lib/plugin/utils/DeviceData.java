/*
 * Looks up one device identifier in a content provider, choosing the record by a type code, and
 * returns that row's "value" column. If the provider gives no row or the query throws, it returns
 * an empty string. The two public getters differ only in the type code they pass.
 */
package com.meizu.statsapp.v3.lib.plugin.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class DeviceData {

    private static final String TAG = "DeviceData";

    private static final String API = "1";
    private static final String TYPE_IMEI = "1";
    private static final String TYPE_SN = "2";


    private static String getDeviceData(Context context, String type) {
        Uri uri = Uri.parse("content://com.meizu.safe.open.NormalDataProvider");
        // The constant API goes in as the selection and the type code as its single argument. The
        // try-with-resources block closes the cursor on every path, including the early return.
        try (Cursor query = context.getContentResolver().query(uri, null, API, new String[]{type}, null)) {
            // A null cursor or one with zero rows skips to the empty-string return.
            if (query != null && query.getCount() > 0) {
                query.moveToFirst();
                // Only the first row is read. Any further rows are ignored.
                return query.getString(query.getColumnIndex("value"));
            }
        } catch (Exception e) {
            Log.e("DeviceData", "query fail;" + uri.toString() + ";" + e.getMessage());
        }
        return "";
    }

    public static String getEncryptImei(Context context) {
        return getDeviceData(context, TYPE_IMEI);
    }

    public static String getEncryptSn(Context context) {
        return getDeviceData(context, TYPE_SN);
    }
}
