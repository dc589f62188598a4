/*
 * Sends two kinds of reports as JSON over HTTP POST through HttpUtil: a wiretap report with an
 * attack type and the connected network's SSID and BSSID, and a device-state report with an
 * action, the BSSID and the value from NetworkUtils.getMacAddress.
 */
package com.torlarel.security.util;

import android.content.Context;

import com.torlarel.security.network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {

    public static void reportNetworkWiretap(Context context, int attackType) {
        // When Wi-Fi is not connected these return '00:00:00:00:00:00' and 'unknow' rather than
        // null, so the report is still sent.
        String mac = WifiUtils.getBssid(context);
        String title = WifiUtils.getSsid(context);
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only logged; whatever fields were already added are still posted.
        try {
            jsonObject.put("attackType", attackType);
            jsonObject.put("title", title);
            jsonObject.put("mac", mac);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://collector.example/collect/networkWiretap";
        HttpUtil.postJson(context, url, jsonObject.toString(), new WiretapCallback(context));
    }

    public static void reportDeviceState(Context context, String action) {
        String mac = WifiUtils.getBssid(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action);
            jsonObject.put("mac", mac);
            jsonObject.put("deviceMac", NetworkUtils.getMacAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://collector.example/collect/deviceState";
        HttpUtil.postJson(context, url, jsonObject.toString(), new DeviceStateCallback(context));
    }

}
