package com.brivono;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the part's PendingRecord in the app's shared preferences, so it outlives the process.
 */
final class LocalStore {
    private final SharedPreferences preferences;

    LocalStore(Context context) {
        this.preferences = context.getSharedPreferences("com.brivono.store", Context.MODE_PRIVATE);
    }

    /** The stored record, null when none was saved. */
    PendingRecord loadRecord() {
        if (!this.preferences.contains("pending")) {
            return null;
        }
        return new PendingRecord(this.preferences.getBoolean("pending", false));
    }

    void saveRecord(PendingRecord record) {
        this.preferences.edit().putBoolean("pending", record.isPending()).commit();
    }
}
