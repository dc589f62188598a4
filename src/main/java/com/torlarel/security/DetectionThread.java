/*
 * Thread that calls the manager's uploadDeviceFingerprint, with a log line before and after so the
 * logs show whether the call returned.
 */
package com.torlarel.security;

import android.util.Log;

class DetectionThread extends Thread {
    final DetectionManager manager;

    DetectionThread(DetectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        super.run();
        Log.e("SSS", "DetectionManagerSDK....1");
        manager.uploadDeviceFingerprint();
        Log.e("SSS", "DetectionManagerSDK....2");
    }
}
