package cn.jiguang.core.report;

import android.content.Context;

import cn.jiguang.core.JpushConfig;
import cn.jiguang.util.PushUtils;

/**
 * The device identifiers a register carries ("" when unknown).
 */
public final class DeviceInfoCollector {
    private static final DeviceInfoCollector instance = new DeviceInfoCollector();

    private DeviceInfoCollector() {
    }

    public static DeviceInfoCollector getInstance() {
        return instance;
    }

    public String getImei() {
        return PushUtils.getImei(JpushConfig.context, "");
    }

    public String getMac() {
        return PushUtils.getMacAddressOrDefault(JpushConfig.context, "");
    }

    public String getImsi() {
        return PushUtils.getImsi(JpushConfig.context, "");
    }

    /** The SDK reads no phone number. */
    public String getPhoneNumber() {
        return "";
    }

    /** The battery level while charging, else -1. */
    public byte getBatteryLevel(Context context) {
        return (byte) PushUtils.getStickyStatusValue(context);
    }
}
