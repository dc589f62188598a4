/*
 * Builds the map of build fields sent with a crash report, tells whether it differs from the last
 * map the server took, and stores a map as JSON text.
 */
package cn.jiguang.crash.report;

import android.content.Context;
import android.os.Build;

import cn.jiguang.storage.ConfigStore;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The device's fields that go with a crash report, and the ones last reported.
 */
final class DeviceInfoHelper {
    /** The fields the server last took. */
    static Map cachedInfo;

    private DeviceInfoHelper() {
    }

    static Map<String, String> collectDeviceInfo(Context context) {
        Map<String, String> info = new LinkedHashMap<String, String>();
        info.put("model", Build.MODEL);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("brand", Build.BRAND);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        return info;
    }

    static boolean hasInfoChanged(Map current, Map cached) {
        // A null cache, as before any report, counts as changed; Map.equals compares entries, not
        // their order.
        return cached == null || !cached.equals(current);
    }

    static void persistDeviceInfo(Context context, Map info) {
        // Kept under the key "device_info" as the map's JSON string.
        ConfigStore.putSerializable(context, "device_info", new JSONObject(info).toString());
    }
}
