package cn.jiguang.util.store;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.android.ShareValues;

import java.io.Serializable;
import java.util.Map;

/**
 * A named store of values over SharedPreferences. Each mode keeps its values in its own file
 * ("name" + "_" + mode). A value read as another type than it was written reads as the default.
 */
public abstract class ShareStore {
    private final Context context;
    private final String name;

    protected ShareStore(Context context, String name) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
    }

    public static void register(ShareStore store) {
    }

    private SharedPreferences prefs(int mode) {
        return context.getSharedPreferences(name + "_" + mode, Context.MODE_PRIVATE);
    }

    public boolean put(String key, Serializable value, int mode) {
        SharedPreferences.Editor editor = prefs(mode).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        return editor.commit();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def, int mode) {
        Object value = prefs(mode).getAll().get(key);
        return def != null && def.getClass().isInstance(value) ? (T) value : def;
    }

    public void putAll(ShareValues values, int mode) {
        for (Map.Entry<String, Serializable> entry : values.values().entrySet()) {
            put(entry.getKey(), entry.getValue(), mode);
        }
    }

    /** The stored value of each key in values, or the value given there when none is stored. */
    public ShareValues getAll(ShareValues values, int mode) {
        ShareValues stored = new ShareValues();
        for (Map.Entry<String, Serializable> entry : values.values().entrySet()) {
            Serializable value = get(entry.getKey(), entry.getValue(), mode);
            stored.values().put(entry.getKey(), value);
        }
        return stored;
    }

    public void clear(Context context) {
        prefs(2).edit().clear().commit();
        prefs(3).edit().clear().commit();
    }
}
