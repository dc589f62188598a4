/*
 * Stores small app settings and tokens in one SharedPreferences file behind a lazily created
 * singleton. put chooses the typed editor call from the value's runtime type, and get chooses the
 * typed getter from the type of the default. A key must therefore be written and read with the
 * same type. The token and first-launch helpers are thin wrappers over get and put.
 */
package com.torlarel.security.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceUtil {

    private static DeviceUtil instance;

    /**
     * Static and set only once, from whichever context first reaches getInstance.
     */
    private static SharedPreferences preferences;

    private DeviceUtil(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("torlarel_durex", Context.MODE_PRIVATE);
        }
    }

    public static DeviceUtil getInstance(Context context) {

        // A null context is rejected on every call, even after the instance already exists.
        if (context == null) {
            throw new NullPointerException("");
        }

        if (instance == null) {
            instance = new DeviceUtil(context);
        }

        return instance;
    }

    public <T> void put(String key, T t) {

        // A null value leaves the stored entry unchanged. A type other than the five supported
        // ones throws ClassCastException before anything is written, and apply saves
        // asynchronously.
        if (t == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        if (t instanceof String) {
            editor.putString(key, (String) t);
        } else if (t instanceof Integer) {
            editor.putInt(key, (Integer) t);
        } else if (t instanceof Long) {
            editor.putLong(key, (Long) t);
        } else if (t instanceof Float) {
            editor.putFloat(key, (Float) t);
        } else if (t instanceof Boolean) {
            editor.putBoolean(key, (Boolean) t);
        } else {
            throw new ClassCastException("类型不匹配");
        }

        editor.apply();
    }

    public Object get(String key, Object object) {
        if (object instanceof String) {
            return preferences.getString(key, (String) object);
        } else if (object instanceof Integer) {
            return preferences.getInt(key, (int) object);
        } else if (object instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            return preferences.getFloat(key, (float) object);
        } else if (object instanceof Long) {
            return preferences.getLong(key, (long) object);
        } else {
            // A null or unsupported default falls back to reading a string with "" as the default.
            return preferences.getString(key, "");
        }
    }


    public String getDeviceToken() {
        return (String) get("deviceToken", "");
    }

    public String getToken() {
        return (String) get("token", "");
    }

    public void markLaunched() {
        put("firshLaunch", false);
    }

    /**
     * Returns true until markLaunched stores false under the same "firshLaunch" key.
     */
    public boolean isFirstLaunch() {
        return (boolean) get("firshLaunch", true);
    }
}
