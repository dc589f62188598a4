/*
 * Describes the device's network: the active connection as one text that changes whenever its
 * type, subtype or connected state changes, which suits comparing it against the last one seen. It
 * also names a cellular network type by its radio generation.
 */
package cn.jiguang.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** The active network as "type/subtype/state", or "none". */
    public static String getNetworkState(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // No active network gives "none"; a connected Wi-Fi with subtype 0, for example, reads
        // "1/0/true", since ConnectivityManager.TYPE_WIFI is 1.
        return info == null ? "none" : info.getType() + "/" + info.getSubtype() + "/" + info.isConnected();
    }

    /** The radio generation of a TelephonyManager network type: 2G, 3G, 4G, 5G or unknown. */
    public static String getAccessType(Context context, int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "unknown";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            // Every type not listed, such as UMTS, HSPA or EVDO, falls here, so any unlisted or
            // newer code also reads as 3G.
            default:
                return "3G";
        }
    }
}
