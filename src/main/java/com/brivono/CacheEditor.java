package com.brivono;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * One entry of a DiskCache being written: the stream writes a temporary file that commit() puts
 * in the entry's place.
 */
final class CacheEditor {
    private final File file;
    private final File temp;

    CacheEditor(File file) {
        this.file = file;
        this.temp = new File(file.getPath() + ".tmp");
    }

    OutputStream newOutputStream() throws IOException {
        return new FileOutputStream(this.temp);
    }

    void commit() throws IOException {
        if (!this.temp.renameTo(this.file)) {
            throw new IOException("cannot commit " + this.file);
        }
    }
}
