/*
 * Scan callbacks: one call per new device with its JSON object, then one with the full list and
 * array.
 */
package com.torlarel.security;

import com.torlarel.security.bean.IP_MAC;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface DeviceScanListener{
    void onDeviceFound(IP_MAC ip_mac, JSONObject jsonObject);
    void onScanComplete(List<IP_MAC> deviceList, JSONArray jsonArray);
}
