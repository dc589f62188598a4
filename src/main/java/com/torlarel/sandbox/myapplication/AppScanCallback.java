/*
 * Listener for the installed-app scan that AppScanThread starts. Each callback writes an
 * error-level log line under the log tag of the MainActivity it reaches through the thread's
 * activity field.
 */
package com.torlarel.sandbox.myapplication;

import android.util.Log;

import com.torlarel.security.AppScanListener;
import com.torlarel.security.bean.AppInfo;

final class AppScanCallback implements AppScanListener {

    final AppScanThread scanThread;

    AppScanCallback(AppScanThread thread) {
        this.scanThread = thread;
    }

    @Override
    public void onScanFinished() {
        Log.e(scanThread.activity.logTag, "App扫描结束...");
    }

    @Override
    public void onAppScanned(AppInfo appInfo, int itemsNumber) {
        Log.e(scanThread.activity.logTag, "onScanResult...");
    }
}
