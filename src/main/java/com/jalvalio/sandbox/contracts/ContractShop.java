/*
 * Upgrade to schema version 6 that creates the shop table of id, name and purchase date; IF NOT
 * EXISTS makes a rerun do nothing.
 */
package com.jalvalio.sandbox.contracts;

import android.database.sqlite.SQLiteDatabase;

public class ContractShop {
    public static final String TABLE_NAME = "shop";

    // v5 had no shop.
    public static void updateScriptDB6(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, purchased_date INTEGER)");
    }
}
