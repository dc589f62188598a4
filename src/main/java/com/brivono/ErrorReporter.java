package com.brivono;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reports the part's errors through each of ReportHelper's tasks, on its own worker thread.
 */
final class ErrorReporter {
    /** The application the reports are made in; the part's managers set it. */
    static volatile Context context;
    static final ExecutorService worker = Executors.newSingleThreadExecutor();

    private ErrorReporter() {
    }

    static void report(Throwable error, String className, String methodName) {
        Context reportContext = context;
        if (reportContext == null) {
            error.printStackTrace();
            return;
        }
        for (int which = 1; which <= 2; which++) {
            worker.execute(new ErrorTask(reportContext, which, error, className, methodName));
        }
    }
}
