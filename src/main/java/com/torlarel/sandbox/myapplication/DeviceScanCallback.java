/*
 * Listener for the local-network device scan. It logs each device's name, IP, MAC and manufacturer
 * once when that device is found, and again for every device in the final list when the scan
 * completes.
 */
package com.torlarel.sandbox.myapplication;

import android.util.Log;

import com.torlarel.security.DeviceScanListener;
import com.torlarel.security.bean.IP_MAC;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 局域网内设备扫描回调
 * */
final class DeviceScanCallback implements DeviceScanListener {

    final MainActivity activity;

    DeviceScanCallback(MainActivity activity){this.activity=activity;}

    @Override
    public void onScanComplete(List<IP_MAC> list, JSONArray jsonArray) {//回调所有设备结点
        // Only the IP_MAC list is walked, one log line per entry, so an empty list logs nothing at
        // completion.
        for (IP_MAC ip_mac : list) {
            Log.e(activity.logTag, "scanFinish: " + "DeviceName:" + ip_mac.mDeviceName + "  ip:" + ip_mac.mIp + "  Mac:" + ip_mac.mMac + "  Manufacture:" + ip_mac.mManufacture);
        }
    }

    @Override
    public void onDeviceFound(IP_MAC ip_mac, JSONObject jsonObject) {
        Log.e(activity.logTag, "scanOne: " + "DeviceName:" + ip_mac.mDeviceName + "  ip:" + ip_mac.mIp + "  Mac:" + ip_mac.mMac + "  Manufacture:" + ip_mac.mManufacture);
    }
}
