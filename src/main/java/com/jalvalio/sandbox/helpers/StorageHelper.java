/*
 * Stores app-wide settings through one lazily built instance that keeps only the application
 * context. setCurrentApplicationVersion turns the version into a string and writes it under the
 * app_version name through SQLiteHelper's writable database.
 */
package com.jalvalio.sandbox.helpers;

import android.content.Context;

import com.jalvalio.sandbox.models.UserSettingsModel;

/**
 * Keeps app-wide values in the user_settings table.
 */
public class StorageHelper {
    private static StorageHelper mInstance;
    private final Context context;

    private StorageHelper(Context context) {
        this.context = context;
    }

    public static StorageHelper getInstance(Context context) {
        if (mInstance == null) {
            // Only the first caller's context is used, reduced to its application context; later
            // calls return the same instance whatever context they pass.
            mInstance = new StorageHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    public void setCurrentApplicationVersion(int version) {
        SQLiteHelper.updateUserSetting(SQLiteHelper.getInstance(context).getWritableDatabase(),
                UserSettingsModel.NAME_APP_VERSION, String.valueOf(version));
    }
}
