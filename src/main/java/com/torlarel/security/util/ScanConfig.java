package com.torlarel.security.util;

/**
 * Public and non-final, so any caller can change this one shared setting for everyone:
 * maxDeviceCount is the number of devices past which a scan broadcasts ACTION_WIFI_MAX_TIPS.
 */
public class ScanConfig {
    public static int maxDeviceCount = 30;
}
