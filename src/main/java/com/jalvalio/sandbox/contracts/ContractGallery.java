package com.jalvalio.sandbox.contracts;

import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrade scripts of the original table, one per schema version that changed it.
 */
public class ContractGallery {
    public static final String TABLE_NAME = "original";

    // v1 could not mark an original as new.
    public static void UpdateScriptDB2(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN is_new INTEGER DEFAULT 0");
    }

    // v5 had no secret originals and awarded no points.
    public static void updateScriptDB6(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN is_secret INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN points_awarded INTEGER DEFAULT 0");
    }

    // v6 had no ad-only originals and no collections.
    public static void updateScriptDB7(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN is_ad_only INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN collection_id INTEGER DEFAULT 0");
    }
}
