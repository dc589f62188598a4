/* Stand-in for HMS (com.huawei.hms), the phone maker's device service, which can't be had: only
 * the members the push SDK calls. Whether the service is on this device: only when a test sets
 * serviceInstalled; otherwise SERVICE_MISSING. No error can be fixed by the user here. */
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;

public class HuaweiApiAvailability {
    /** Set by a test that runs on a device with the service. */
    public static volatile boolean serviceInstalled;
    private static final HuaweiApiAvailability instance = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return instance;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return serviceInstalled ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    /** There is no service to update, so the update fails. */
    public void resolveError(Activity activity, int errorCode, int requestCode, OnUpdateListener listener) {
        listener.onUpdateFailed(new ConnectionResult(errorCode));
    }

    public interface OnUpdateListener {
        void onUpdateFailed(ConnectionResult result);
    }
}
