/*
 * ReportTask variant whose runOnce can return true only on its first call in a process, because
 * the static firstRun flag blocks later calls. That first call reads the PendingRecord from
 * LocalStore, and a pending record has its flag cleared and saved. signKey hashes the text joined
 * with the formatted current time, and getEntries supplies null.
 */
package com.brivono;

import android.content.Context;
import android.os.Looper;

import com.torlarel.security.util.HashUtils;

import java.util.Date;
import java.util.List;

public final class LocationRunner extends ReportTask {
    private static boolean firstRun = true;

    protected LocationRunner(int which) {
        super(which);
    }

    @Override
    protected final boolean runOnce(Context context) {
        if (!firstRun) {
            return false;
        }
        firstRun = false;
        // Locks on the main Looper object so this read-modify-write of the stored record is
        // serialized with other code that locks the same object.
        synchronized (Looper.getMainLooper()) {
            LocalStore localStore = new LocalStore(context);
            PendingRecord record = localStore.loadRecord();
            // No stored record counts as true; a pending record is cleared before returning true,
            // so a later process reading it gets false.
            if (record == null) {
                return true;
            } else if (record.isPending()) {
                record.setPending(false);
                localStore.saveRecord(record);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected final String signKey(String text) {
        return HashUtils.md5Hex(text + CodecUtil.formatTime(new Date().getTime()));
    }

    @Override
    protected final String getEntries(List<LocationConfig> list) {
        return null;
    }
}
