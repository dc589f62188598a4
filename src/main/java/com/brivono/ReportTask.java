package com.brivono;

import android.content.Context;
import android.util.Log;

import com.torlarel.security.util.HashUtils;

import java.util.List;

/**
 * A numbered error report task: reportError writes an error's report, signed with signKey, to
 * the log when the task's gate runOnce lets it through.
 */
public abstract class ReportTask {
    final int which;

    protected ReportTask(int which) {
        this.which = which;
    }

    void reportError(Context context, Throwable error, String className, String methodName) {
        if (runOnce(context)) {
            String report = className + "." + methodName + ": " + Log.getStackTraceString(error);
            Log.e("ReportTask", this.which + " " + signKey(report) + " " + report);
        }
    }

    /** Whether this call may report. */
    protected abstract boolean runOnce(Context context);

    /** The sign of a report: the MD5 of its text in hex. */
    protected String signKey(String text) {
        return HashUtils.md5Hex(text);
    }

    /** The text of the given SDK configs for a report. */
    protected abstract String getEntries(List<LocationConfig> configs);
}
