package com.torlarel.security;

import com.torlarel.security.bean.AppInfo;

/**
 * Callback interface to report app scan events.
 */
public interface AppScanListener{
    /**
     * Signals that the app scan ended. Per-app results come through onAppScanned.
     */
    void onScanFinished();
    void onAppScanned(AppInfo appInfo, int itemsNumber);
}
