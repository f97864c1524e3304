package com.jalvalio.sandbox.contracts;

import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrade scripts of the pixel table, which holds the uploaded pictures.
 */
public class ContractUpload {
    public static final String TABLE_NAME = "pixel";

    // v1 had no deleted flag and kept no time.
    public static void UpdateScriptDB2(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN deleted INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN time INTEGER DEFAULT 0");
    }
}
