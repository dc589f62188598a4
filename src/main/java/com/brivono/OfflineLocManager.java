package com.brivono;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Writes offline fixes into the disk cache under the app's files dir, one at a time on its own
 * worker thread.
 */
final class OfflineLocManager {
    /** The file name ending of the cache's entries. */
    static String cacheSuffix = ".loc";
    final Context context;
    final ThreadPoolExecutor worker = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    OfflineLocManager(Context context) {
        this.context = context.getApplicationContext();
        ErrorReporter.context = this.context;
    }

    void applyOfflineLocEntity(LocEntity entity) {
        this.worker.execute(new OfflineLocTask(entity, this.context));
    }

    /** The entities handed in that the worker hasn't finished writing. */
    int pendingCount() {
        return (int) (this.worker.getTaskCount() - this.worker.getCompletedTaskCount());
    }
}
