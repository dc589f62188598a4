package com.brivono;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class DeviceUtil {
    private DeviceUtil() {
    }

    /** The type of the active network (ConnectivityManager.TYPE_WIFI is 1), -1 when there is none. */
    static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network == null ? -1 : network.getType();
    }
}
