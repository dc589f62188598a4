package com.brivono;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.List;

public final class StartupRepairTask extends ReportTask {
    // Only the first call in the process does any work
    private static boolean firstRun = true;

    protected StartupRepairTask(int which) {
        super(which);
    }

    @Override
    protected final boolean runOnce(Context context) {
        // Returning before clearing firstRun means a call on any network other than Wi-Fi leaves
        // the one-time work for a later call.
        if (DeviceUtil.getNetworkType(context) != ConnectivityManager.TYPE_WIFI || !firstRun) {
            return false;
        }
        firstRun = false;
        // Load, clear and save run as one step against any other block synchronized on the main
        // Looper.
        synchronized (Looper.getMainLooper()) {
            LocalStore localStore = new LocalStore(context);
            PendingRecord record = localStore.loadRecord();
            // True when nothing is stored or a pending flag was cleared; false for a stored,
            // non-pending record.
            if (record == null) {
                return true;
            }
            if (record.isPending()) {
                record.setPending(false);
                localStore.saveRecord(record);
                return true;
            }
        }
        return false;
    }

    @Override
    protected final String getEntries(List<LocationConfig> list) {
        return null;
    }
}
