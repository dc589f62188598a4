/*
 * Reads settings from one private preferences file; a missing key yields the caller's default, and
 * a key stored under another type makes the platform throw ClassCastException.
 */
package cn.jiguang.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push SDKs' shared settings, in the SharedPreferences file "multi_sp".
 */
public final class MultiSpHelper {
    static final String FILE = "multi_sp";

    private MultiSpHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }
}
