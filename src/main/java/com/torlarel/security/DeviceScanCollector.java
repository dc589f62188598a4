/*
 * Collects devices reported by a network scan into a list without repeats and a JSON array.
 * onIpFound adds each new device, broadcasts a per-device action and notifies the
 * DeviceScanListener. onFinished sorts the list, puts the local device first and passes the list
 * to SecurityDao.uploadNetworkFirms with a ScanFinishHandler. That handler later reads devices,
 * jsonDevices, callback and owner to finish the scan. Every context use goes through the static
 * DetectionManager.context.
 */
package com.torlarel.security;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.torlarel.security.bean.IP_MAC;
import com.torlarel.security.database.SecurityDao;
import com.torlarel.security.network.NetworkUtils;
import com.torlarel.security.network.devicescan.ScanResultListener;
import com.torlarel.security.util.IpComparator;
import com.torlarel.security.util.ManufactureResolver;
import com.torlarel.security.util.ScanConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the devices reported by the device scan.
 */
class DeviceScanCollector implements ScanResultListener {
    final DetectionManager owner;
    List<IP_MAC> devices;
    JSONArray jsonDevices;
    DeviceScanListener callback;

    public DeviceScanCollector(DetectionManager owner, DeviceScanListener l) {
        this.owner = owner;
        // 30 is only the starting capacity; the list grows past it as needed.
        devices = new ArrayList<IP_MAC>(30);
        jsonDevices = new JSONArray();
        this.callback = l;
    }

    @Override
    public void onIpFound(IP_MAC ip_mac) {
        // Repeats are detected with IP_MAC.equals, so what counts as the same device depends on
        // that class.
        if (!devices.contains(ip_mac)) {
            devices.add(ip_mac);
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("mac", ip_mac.mMac);
                mJsonObject.put("ip", ip_mac.mIp);
                // Concatenating with "" stores a null name as the text "null", since putting a
                // null value into a JSONObject would drop the key.
                mJsonObject.put("deviceName", "" + ip_mac.mDeviceName);
                mJsonObject.put("deviceManufacturer", "" + ManufactureResolver.getInstance().getManufacturer(ip_mac.mMac, DetectionManager.context));
                mJsonObject.put("connectHistory", "[]");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonDevices.put(mJsonObject);
            // This broadcast carries no extras, unlike the one sent for the local device in
            // onFinished.
            Intent intent1 = new Intent("com.torlarel.security.network.ACTION_WIFI_DEV_SCAN_ONE");
            DetectionManager.context.sendBroadcast(intent1);
            if (callback != null) {
                callback.onDeviceFound(ip_mac, mJsonObject);
            }
        }
        // Checked on every report, repeats included, so this broadcast repeats once the list is
        // larger than ScanConfig.maxDeviceCount.
        if (devices.size() > ScanConfig.maxDeviceCount) {
            Intent maxTipsIntent = new Intent("com.torlarel.security.network.ACTION_WIFI_MAX_TIPS");
            DetectionManager.context.sendBroadcast(maxTipsIntent);
        }
    }

    @Override
    public void onFinished() {
        // Sorting reorders devices only; jsonDevices stays in arrival order, so index i in one no
        // longer matches index i in the other.
        Collections.sort(devices, new IpComparator(DetectionManager.context));
        IP_MAC ipMacLocal = new IP_MAC(NetworkUtils.getLocalIpAddress(), NetworkUtils.getMacAddress());//将本机的设备信息加入List
        ipMacLocal.mDeviceName = Build.MODEL;
        ipMacLocal.mManufacture = Build.MANUFACTURER;
        // The outer catch means a failure while adding the local device or sending its broadcast
        // is printed and the upload below still happens.
        try {
            if (!devices.contains(ipMacLocal)) {
                // Inserted at index 0 after the sort, so the local device leads the list while its
                // JSON object goes at the end of jsonDevices.
                devices.add(0, ipMacLocal);
                JSONObject mJsonObjects = new JSONObject();
                try {
                    mJsonObjects.put("mac", ipMacLocal.mMac);
                    mJsonObjects.put("ip", ipMacLocal.mIp);
                    mJsonObjects.put("deviceName", "" + ipMacLocal.mDeviceName);
                    // The local entry uses Build.MANUFACTURER directly instead of resolving the
                    // manufacturer from the MAC as onIpFound does.
                    mJsonObjects.put("deviceManufacturer", "" + ipMacLocal.mManufacture);
                    mJsonObjects.put("connectHistory", "[]");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonDevices.put(mJsonObjects);
                Intent intent1 = new Intent("com.torlarel.security.network.ACTION_WIFI_DEV_SCAN_ONE");
                Bundle bundle = new Bundle();
                bundle.putParcelable("bean", ipMacLocal);
                intent1.putExtras(bundle);
                DetectionManager.context.sendBroadcast(intent1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SecurityDao securityDao = SecurityDao.getInstance(DetectionManager.context);
        // The remaining completion steps, including the listener's onScanComplete, happen in
        // ScanFinishHandler when the DAO executes it.
        securityDao.uploadNetworkFirms(devices, new ScanFinishHandler(this));
    }
}
