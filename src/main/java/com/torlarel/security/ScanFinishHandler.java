package com.torlarel.security;

import com.torlarel.security.database.SecurityDao;
import com.torlarel.security.util.Task;

/**
 * Last step of a scan: fills in manufacturers, notifies the listener, stops the scanner and
 * uploads the result.
 */
class ScanFinishHandler implements Task {
    final DeviceScanCollector scanTask;

    ScanFinishHandler(DeviceScanCollector collector) {
        this.scanTask = collector;
    }

    @Override
    public void execute() {
        SecurityDao securityDao = SecurityDao.getInstance(DetectionManager.context);
        // Runs before the callback, so the listener gets the list with manufacturers filled in.
        securityDao.fillManufactures(scanTask.devices);
        if (scanTask.callback != null) {
            scanTask.callback.onScanComplete(scanTask.devices, scanTask.jsonDevices);
        }
        // The scanner is stopped only after the listener has been notified.
        scanTask.owner.deviceScanner.stop();
        scanTask.owner.uploadNetworkInfo(scanTask.devices, scanTask.jsonDevices, false);
    }
}
