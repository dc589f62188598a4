/*
 * Writes one LocEntity's bytes into a disk cache under the offline directory, as a new entry keyed
 * by the current time in milliseconds. Writes are serialized on the OfflineLocManager class lock,
 * and the cache is opened and closed within each task.
 */
package com.brivono;

import android.content.Context;

import java.io.File;
import java.io.OutputStream;

class OfflineLocTask implements Runnable {
    final Context context;
    final LocEntity source;

    OfflineLocTask(LocEntity source, Context context) {
        this.source = source;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            synchronized (OfflineLocManager.class) {
                OutputStream outputStream = null;
                DiskCache cache = null;
                try {
                    byte[] data = this.source.toBytes();
                    String path = ReportHelper.getDirPath(this.context, ReportHelper.offlineDir);
                    cache = DiskCache.open(new File(path), 2097152L);
                    cache.setSuffix(OfflineLocManager.cacheSuffix);
                    // Keys are millisecond timestamps, so two writes in the same millisecond use
                    // the same key.
                    CacheEditor editor = cache.edit(Long.toString(System.currentTimeMillis()));
                    outputStream = editor.newOutputStream();
                    outputStream.write(data);
                    // The entry is committed and the cache flushed before the finally block closes
                    // the stream; a failure while writing goes to ErrorReporter and is not
                    // rethrown.
                    editor.commit();
                    cache.flush();
                } catch (Throwable th) {
                    ErrorReporter.report(th, "OfflineLocManager", "applyOfflineLocEntity");
                } finally {
                    // The nested finally closes the cache even if closing the stream throws; such
                    // a close failure escapes to the outer catch.
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } finally {
                        if (cache != null) {
                            cache.close();
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // Thrown as it is; the RuntimeException return type only gives the throw statement
            // something to throw.
            throw OfflineLocTask.<RuntimeException>rethrow(th);
        }
    }

    // rethrows failures from closing the streams without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
