package com.torlarel.security.util;

import android.os.Build;

/**
 * Platform level checks for APIs that older systems lack.
 */
public class VersionChecker {

    /** Settings.Global (ADB_ENABLED, DEVELOPMENT_SETTINGS_ENABLED) came with API 17. */
    public static boolean isGlobalSettingsSupported() {
        return Build.VERSION.SDK_INT >= 17;
    }

    /** WifiInfo.getFrequency came with API 21. */
    public static boolean isWifiFrequencySupported() {
        return Build.VERSION.SDK_INT >= 21;
    }
}
