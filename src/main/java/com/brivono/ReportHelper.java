package com.brivono;

import android.content.Context;

import java.io.File;

/**
 * The part's report tasks by number, and its directories under the app's files dir.
 */
final class ReportHelper {
    /** The directory of the offline fix cache. */
    static String offlineDir = "offlineloc";

    private ReportHelper() {
    }

    /** Task 1 reports on any network, task 2 only on Wi-Fi; null for another number. */
    static ReportTask getTask(int which) {
        switch (which) {
            case 1:
                return new LocationRunner(1);
            case 2:
                return new StartupRepairTask(2);
            default:
                return null;
        }
    }

    static String getDirPath(Context context, String dirName) {
        return new File(context.getFilesDir(), dirName).getPath();
    }
}
