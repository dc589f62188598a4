/*
 * Carries an error plus the class and method names where it arose, and when run hands them to the
 * report task that ReportHelper returns for the stored index.
 */
package com.brivono;

import android.content.Context;

class ErrorTask implements Runnable {
    final Context context;
    final Throwable error;
    final String className;
    final String methodName;
    final int which;

    ErrorTask(Context context, int which, Throwable error, String className, String methodName) {
        this.context = context;
        this.which = which;
        this.error = error;
        this.className = className;
        this.methodName = methodName;
    }

    @Override
    public final void run() {
        // Any failure while reporting is printed, not thrown, so the thread running this task
        // never sees it; a null task means nothing is reported.
        try {
            ReportTask task = ReportHelper.getTask(this.which);
            if (task != null) {
                task.reportError(this.context, this.error, this.className, this.methodName);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
