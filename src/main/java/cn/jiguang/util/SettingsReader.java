/*
 * Reads a Settings.System string and gives the caller's default when the key is absent or the read
 * throws; the two-argument form uses null as that default.
 */
package cn.jiguang.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads a value from the system settings.
 */
public final class SettingsReader {
    private SettingsReader() {
    }

    public static String get(Context context, String key) {
        return get(context, key, null);
    }

    public static String get(Context context, String key, String def) {
        try {
            String value = Settings.System.getString(context.getContentResolver(), key);
            return value == null ? def : value;
        } catch (Exception e) {
            return def;
        }
    }
}
