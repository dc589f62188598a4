/*
 * Stores typed values in one private preferences file behind a single shared instance, committing
 * each write synchronously.
 */
package cn.jiguang.analytics.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session tracker's values, in the SharedPreferences file "analytics_prefs". A value read as
 * another type than it was written reads as the default.
 */
public final class AnalyticsPrefs {
    private static final AnalyticsPrefs instance = new AnalyticsPrefs();

    private AnalyticsPrefs() {
    }

    public static AnalyticsPrefs getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("analytics_prefs", Context.MODE_PRIVATE);
    }

    public <T> void put(Context context, String key, T value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Anything but a Long is saved as its String.valueOf text, so putting Integer 5 saves
            // "5".
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.commit();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Context context, String key, T def) {
        Object value = prefs(context).getAll().get(key);
        // Returns the stored value only when it is an instance of the default's class: "5" read
        // with default 0 returns 0, and read with default "none" returns "5"; with a null default
        // only strings come back.
        return def != null && def.getClass().isInstance(value) || def == null && value instanceof String ? (T) value : def;
    }
}
