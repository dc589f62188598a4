package cn.jpush.android.huawei;

import android.content.Context;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;

/**
 * Which vendor push channel this device has: 2 when the HMS service is there, else 0 (none).
 */
final class ChannelDetector {
    private ChannelDetector() {
    }

    static int detectChannel(Context context) {
        return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == ConnectionResult.SUCCESS ? 2 : 0;
    }
}
