package com.brivono;

import android.content.Context;

class ErrorTask implements Runnable {
    final Context context;
    final Throwable error;
    final String method;
    final String pack;
    final int which;

    ErrorTask(Context context, int which, Throwable error, String method, String pack) {
        this.context = context;
        this.which = which;
        this.error = error;
        this.method = method;
        this.pack = pack;
    }

    @Override
    public final void run() {
        try {
            ReportTask task = ReportHelper.getTask(this.which);
            if (task != null) {
                task.reportError(this.context, this.error, this.method, this.pack);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
