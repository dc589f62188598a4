/*
 * Finishes a device scan when the DAO executes it. It fills manufacturer data, reports the devices
 * and JSON array to the listener, stops the owner's scanner, then uploads the network info.
 */
package com.torlarel.security;

import com.torlarel.security.database.SecurityDao;
import com.torlarel.security.util.Task;

class ScanFinishHandler implements Task {
    final DeviceScanCollector collector;

    ScanFinishHandler(DeviceScanCollector collector) {
        this.collector = collector;
    }

    @Override
    public void execute() {
        SecurityDao securityDao = SecurityDao.getInstance(DetectionManager.context);
        // Runs before the callback, so any manufacturer data it sets on the devices is in place
        // when listeners receive them; jsonDevices is not touched.
        securityDao.fillManufactures(collector.devices);
        if (collector.callback != null) {
            collector.callback.onScanComplete(collector.devices, collector.jsonDevices);
        }
        collector.owner.deviceScanner.stop();
        collector.owner.uploadNetworkInfo(collector.devices, collector.jsonDevices, false);
    }
}
