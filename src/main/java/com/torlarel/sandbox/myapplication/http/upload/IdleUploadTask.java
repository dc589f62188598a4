/*
 * Runnable that startUpload queues on the service's executor; it keeps the service reference and
 * its run does nothing.
 */
package com.torlarel.sandbox.myapplication.http.upload;

final class IdleUploadTask implements Runnable {
    final UploadService uploadService;
    IdleUploadTask(UploadService service) {
        this.uploadService = service;
    }
    @Override
    public void run() {

    }
}
