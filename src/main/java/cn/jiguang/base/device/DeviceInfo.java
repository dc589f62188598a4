package cn.jiguang.base.device;

import android.os.Build;

/**
 * The device's platform and model, as a session record names them.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getInfo() {
        return "Android " + Build.MODEL;
    }
}
