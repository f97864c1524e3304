package com.jalvalio.sandbox.contracts;

import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrade scripts of the color table, one per schema version that changed it.
 */
public class ContractColored {
    public static final String TABLE_NAME = "color";

    // v1 had no deleted flag and could not link a colored work to an uploaded picture.
    public static void UpdateScriptDB2(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN deleted INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN pixel_id INTEGER DEFAULT 0");
    }

    // v2 kept no coloring time.
    public static void UpdateScriptDB3(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN time INTEGER DEFAULT 0");
    }

    // v3 had no colour overrides.
    public static void UpdateScriptDB4(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN override_colors TEXT");
    }

    // v5 had no shop pictures and kept the finished flag on the original only.
    public static void updateScriptDB6(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN shop_id INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN is_finished INTEGER DEFAULT 0");
    }
}
