/*
 * Exposes the exchange-rate table through a content provider. A single URI pattern, the authority
 * below plus the table name as path, maps to code 1, and every operation matches the URI first and
 * touches the table only for that code. The provider builds its own ExchangeRateDbHelper instead
 * of the shared getInstance helper, and getType reports no MIME type.
 */
package com.meizu.flyme.calculator.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class ExchangeRateProvider extends ContentProvider {

    private static UriMatcher uriMatcher;
    private ExchangeRateDbHelper dbHelper;

    static {
        if (uriMatcher == null) {
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        }
        // Only URIs with exactly this authority and the table name as path match code 1; anything
        // else yields NO_MATCH, so queries return null and delete or update return 0.
        uriMatcher.addURI("com.ruiwei.rv.calculator.ExchageRateProvider", ExchangeRateDbHelper.TABLE_NAME, 1);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new ExchangeRateDbHelper(getContext());
        return true;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        int match = uriMatcher.match(uri);
        switch (match) {
            case 1:
                SQLiteDatabase writableDatabase = null;
                // If opening the database throws, the error is printed and the null database makes
                // the case fall through to default, returning null.
                try {
                    writableDatabase = dbHelper.getWritableDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (writableDatabase != null) {
                    return writableDatabase.query(ExchangeRateDbHelper.TABLE_NAME, projection, selection, selectionArgs, null, null, orderBy);
                }
            default:
                return null;
        }
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        int match = uriMatcher.match(uri);
        switch (match) {
            case 1:
                // The selection arguments are ignored, so a delete always removes every row and
                // returns how many were removed.
                return dbHelper.getWritableDatabase().delete(ExchangeRateDbHelper.TABLE_NAME, null, null);
            default:
                return 0;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = uriMatcher.match(uri);
        switch (match) {
            case 1:
                // The new row id is discarded and the case falls through to default, so insert
                // returns null whether or not the row was written.
                dbHelper.getWritableDatabase().insert(ExchangeRateDbHelper.TABLE_NAME, null, values);
            default:
                return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        switch (match) {
            case 1:
                // Unlike delete, update passes the caller's selection through, so only matching
                // rows change.
                return dbHelper.getWritableDatabase().update(ExchangeRateDbHelper.TABLE_NAME, values, selection, selectionArgs);
            default:
                return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
