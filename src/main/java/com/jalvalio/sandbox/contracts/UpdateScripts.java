package com.jalvalio.sandbox.contracts;

import android.database.sqlite.SQLiteDatabase;

/**
 * Data moves that span tables, run after the column changes of their version.
 */
public class UpdateScripts {

    // v6 keeps the finished flag on each colored work: it starts as its original's flag.
    public static void updateScriptDB6(SQLiteDatabase db) {
        db.execSQL("UPDATE " + ContractColored.TABLE_NAME + " SET is_finished = COALESCE((SELECT o.is_finished FROM "
                + ContractGallery.TABLE_NAME + " o WHERE o._id = " + ContractColored.TABLE_NAME + ".gallery_id), 0)");
    }
}
