/*
 * Logs device scan results for the demo activity: one line for each device passed to
 * onDeviceFound, and one line for each entry in the list passed to onScanComplete, each with name,
 * IP, MAC and manufacturer. The JSON arguments passed alongside are not read.
 */
package com.torlarel.traffic.safety.wxapi;

import android.util.Log;

import com.torlarel.security.DeviceScanListener;
import com.torlarel.security.bean.IP_MAC;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ScanResultListener implements DeviceScanListener {
	final demoActivity activity;

	ScanResultListener(demoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScanComplete(List<IP_MAC> ip_macs, JSONArray jsonArray) {
		for (IP_MAC ipMac : ip_macs) {
			Log.e(activity.tag, "scanFinish: DeviceName:" + ipMac.mDeviceName + "  ip:" + ipMac.mIp + "  Mac:" + ipMac.mMac + "  Manufacture:" + ipMac.mManufacture);
		}
	}

	@Override
	public void onDeviceFound(IP_MAC ipMac, JSONObject jsonObject) {
		Log.e(activity.tag, "scanOne: DeviceName:" + ipMac.mDeviceName + "  ip:" + ipMac.mIp + "  Mac:" + ipMac.mMac + "  Manufacture:" + ipMac.mManufacture);
	}
}
