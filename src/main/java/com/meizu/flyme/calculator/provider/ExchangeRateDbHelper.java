/*
 * Opens calculator.db, which holds one exchange-rate table with an autoincrement id and text
 * columns for country, time and price. First creation and the upgrade from version 1 both go
 * through createTable, and clearRates empties the table and restarts its id counter. getInstance
 * hands out one lazily created shared helper, though the public constructor lets callers make
 * others.
 */
package com.meizu.flyme.calculator.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ExchangeRateDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "calculator.db";
    public static final String TABLE_NAME = "exchange_rate_table";
    private static final int CURRENT_DATA_VER = 2;
    private static ExchangeRateDbHelper instance;

    public static ExchangeRateDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ExchangeRateDbHelper(context);
        }
        return instance;
    }

    public ExchangeRateDbHelper(Context context) {
        super(context, DB_NAME, null, CURRENT_DATA_VER);
    }

    private void resetAutoIncrement(SQLiteDatabase db) {
        // AUTOINCREMENT keeps its counter in sqlite_sequence; setting seq to 0 makes the next
        // insert receive id 1 again.
        db.execSQL("update sqlite_sequence set seq = 0 where name = \'" + TABLE_NAME + "\'");

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade from version 1 drops the table, losing any stored rates, and recreates
        // it empty; any other old version leaves the table as it is.
        if (oldVersion == 1 && newVersion > 1) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
            createTable(db);
        }
    }

    private void createTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        builder.append(TABLE_NAME);
        builder.append(" (");
        builder.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        builder.append("country TEXT,");
        builder.append("time TEXT,");
        builder.append("price TEXT");
        builder.append(");");
        db.execSQL(builder.toString());
    }

    public void clearRates() {
        // Any failure opening the database or running the SQL is printed and swallowed, so callers
        // get no signal that clearing failed.
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("DELETE FROM " + TABLE_NAME + ";");
            resetAutoIncrement(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
