package com.brivono;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * A directory of entries, one file per key, that flush() and close() keep within maxBytes by
 * deleting the oldest files.
 */
final class DiskCache {
    private final File dir;
    private final long maxBytes;
    private String suffix = "";

    private DiskCache(File dir, long maxBytes) {
        this.dir = dir;
        this.maxBytes = maxBytes;
    }

    static DiskCache open(File dir, long maxBytes) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new DiskCache(dir, maxBytes);
    }

    /** Sets the file name ending of the entries edited from now on. */
    void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    CacheEditor edit(String key) {
        return new CacheEditor(new File(this.dir, key + this.suffix));
    }

    void flush() {
        File[] files = this.dir.listFiles(File::isFile);
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        for (int i = 0; size > this.maxBytes && i < files.length; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    void close() {
        flush();
    }
}
