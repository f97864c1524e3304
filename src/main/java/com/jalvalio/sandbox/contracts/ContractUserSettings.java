/*
 * Upgrade to schema version 6 that creates the user_settings table of id and name-value text
 * pairs; IF NOT EXISTS makes a rerun do nothing.
 */
package com.jalvalio.sandbox.contracts;

import android.database.sqlite.SQLiteDatabase;

public class ContractUserSettings {
    public static final String TABLE_NAME = "user_settings";

    // v5 kept no user settings.
    public static void updateScriptDB6(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, value TEXT)");
    }
}
