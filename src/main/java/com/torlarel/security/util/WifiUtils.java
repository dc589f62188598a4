/*
 * Answers questions about the Wi-Fi link: whether Wi-Fi is enabled or connected, the current BSSID
 * and SSID, and a RouterInfo for the connected access point. That RouterInfo merges the
 * connection's WifiInfo with the matching scan result, classifies security from the capabilities
 * string and estimates distance from frequency and signal level.
 */
package com.torlarel.security.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.torlarel.security.bean.RouterInfo;
import com.torlarel.security.network.NetworkUtils;

import java.util.List;

public class WifiUtils {

    private static final String TAG = WifiUtils.class.getSimpleName();

    public static boolean isWifiEnabled(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wm.isWifiEnabled();
    }

    /**
     * Free-space path loss solved for distance, taking frequency in MHz and level in dBm: d =
     * 10^((27.55 − 20·log10 f + |level|) / 20). For 2437 MHz at −60 dBm, 20·log10 2437 ≈ 67.74, so
     * the exponent is (27.55 − 67.74 + 60) / 20 ≈ 0.99 and d ≈ 9.8 metres.
     */
    public static double calculateDistance(int sFrequency, int sLevel) {
        double exp = (27.55 - 20 * Math.log10(sFrequency) + Math.abs(sLevel)) / 20.0;
        return Math.pow(10.0, exp);
    }

    /**
     * Returns null when Wi-Fi isn't connected or when the scan list is empty. Otherwise fields
     * first come from WifiInfo, whose SSID is normally in quotes, and frequency is read only where
     * VersionChecker allows it.
     */
    public static RouterInfo getConnectionRouterInfo(Context context) {
        RouterInfo info = null;
        if (!isWifiConnected(context)) {
            return info;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        info = new RouterInfo();
        WifiInfo currentWifiInfo = wifiManager.getConnectionInfo();
        List<ScanResult> listOfScanResults = wifiManager.getScanResults();
        if (listOfScanResults.isEmpty()) {
            LogUtil.d(TAG, " getConnectionRouterInfo 需打开位置信息 ");
            return null;
        }

        LogUtil.verbose(TAG, "currentWifiInfo =  " + currentWifiInfo.getSSID() + "|" + currentWifiInfo.getBSSID());
        info.mSsid = currentWifiInfo.getSSID();
        info.mMac = currentWifiInfo.getBSSID();
        if (VersionChecker.isWifiFrequencySupported()) {
            info.mFrequence =currentWifiInfo.getFrequency();
        }
        //遍历当前连接的路由信息
        for (final ScanResult scanResult : listOfScanResults) {
            // Every scan result whose BSSID equals the connected one overwrites the fields, with
            // the unquoted SSID, an upper-cased MAC and a signal level bucket from 0 to 4. If none
            // matches, only the WifiInfo values are set.
            if (scanResult.BSSID.equals(currentWifiInfo.getBSSID())) {
                info.mSsid = scanResult.SSID;
                info.mMac = scanResult.BSSID.toUpperCase();
                info.capabilities = scanResult.capabilities;
                info.mFrequence =  scanResult.frequency;
                info.mChannel = NetworkUtils.getChannelFromFrequency(scanResult.frequency);
                info.mStrength = WifiManager.calculateSignalLevel(scanResult.level, 5);
                info.level = scanResult.level;
                info.mSecurity = getSecurityType(scanResult.capabilities);
                info.distance = calculateDistance(scanResult.frequency, scanResult.level);
            }
        }
        return info;
    }

    /**
     * Tests run in order and the first match wins: '[WPA2-PSK-CCMP][ESS]' gives WPA-PSK/WPA2-PSK,
     * '[WPA2-EAP-CCMP][ESS]' gives WPA/WPA2, '[WEP][ESS]' gives WEP. Empty input, a bare '[ESS]'
     * and anything unmatched stay unknown; each keyword matches only in all upper or all lower
     * case.
     */
    public static String getSecurityType(String secure) {
        String result = "unknown";
        if (TextUtils.isEmpty(secure)) {
            return result;
        }
        if ("[ESS]".equals(secure) || "[ess]".equals(secure)) {
            return result;
        }
        if (secure.contains("PSK") || secure.contains("psk")) {
            result = "WPA-PSK/WPA2-PSK";
        } else if (secure.contains("WPA") || secure.contains("wpa")) {
            result = "WPA/WPA2";
        } else if (secure.contains("WEP") || secure.contains("wep")) {
            result = "WEP";
        } else if (secure.contains("AP") || secure.contains("ap")) {
            result = "AP";
        }
        return result;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager conMan = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (!netInfo.isConnected()) {
            return false;
        }
        return true;
    }

    public static String getBssid(Context context) {
        // Returns the upper-cased BSSID, or '00:00:00:00:00:00' when Wi-Fi is disconnected or no
        // WifiManager is available.
        if (isWifiConnected(context)) {
            WifiManager wifi = getWifiManager(context);
            if (wifi == null)
                return "00:00:00:00:00:00";

            WifiInfo info = wifi.getConnectionInfo();
            return info.getBSSID().toUpperCase();
        } else {
            return "00:00:00:00:00:00";
        }
    }

    public static String getSsid(Context context) {
        if (isWifiConnected(context)) {
            WifiManager wifi = getWifiManager(context);
            if (wifi == null) {
                return "unknow";
            }
            WifiInfo info = wifi.getConnectionInfo();
            String ssid = info.getSSID();
            // Removes every double quote, so '"HomeNet"' becomes 'HomeNet'; 'unknow' is returned
            // when disconnected or no manager is available.
            if(ssid.contains("\"")){
                ssid = ssid.replaceAll("\"", "");
            }
            return ssid;
        } else {
            return "unknow";
        }
    }

    public static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

}
