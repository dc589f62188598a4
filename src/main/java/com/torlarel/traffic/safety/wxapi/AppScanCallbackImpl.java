/*
 * Receives installed-app scan events for AppScanThread and only logs a fixed message for each
 * scanned app and at the end, using the demo activity's tag reached through the thread.
 */
package com.torlarel.traffic.safety.wxapi;

import android.util.Log;

import com.torlarel.security.AppScanListener;
import com.torlarel.security.bean.AppInfo;

final class AppScanCallbackImpl implements AppScanListener {
	final AppScanThread thread;

	AppScanCallbackImpl(AppScanThread thread) {
		this.thread = thread;
	}

	@Override
	public void onScanFinished() {
		Log.e(thread.activity.tag, "App扫描结束...");
	}

	@Override
	public void onAppScanned(AppInfo info, int itemsNumber) {
		Log.e(thread.activity.tag, "onScanResult...");
	}
}
