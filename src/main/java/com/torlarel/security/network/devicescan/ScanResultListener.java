package com.torlarel.security.network.devicescan;

import com.torlarel.security.bean.IP_MAC;

/**
 * Receives the hosts that a DeviceScanner finds, then the end of the scan.
 */
public interface ScanResultListener {
    void onIpFound(IP_MAC ipMac);

    void onFinished();
}
