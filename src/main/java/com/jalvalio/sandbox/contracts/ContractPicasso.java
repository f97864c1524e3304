package com.jalvalio.sandbox.contracts;

import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrade scripts of the picasso table, one per schema version that changed it.
 */
public class ContractPicasso {
    public static final String TABLE_NAME = "picasso";

    // v1 had no deleted flag.
    public static void UpdateScriptDB2(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN deleted INTEGER DEFAULT 0");
    }

    // v2 kept no coloring time.
    public static void UpdateScriptDB3(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN time INTEGER DEFAULT 0");
    }

    // v3 had no colour overrides.
    public static void UpdateScriptDB4(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN override_colors TEXT");
    }

    // v4 did not keep the picture a work was colored from.
    public static void UpdateScriptDB5(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN col_image TEXT");
    }
}
