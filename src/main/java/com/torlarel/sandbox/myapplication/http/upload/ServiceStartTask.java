/*
 * Reads the upload arguments from a start Intent and passes them to UploadService.startUpload. It
 * runs on the thread that onStartCommand creates, not on the service's main thread.
 */
package com.torlarel.sandbox.myapplication.http.upload;

import android.content.Intent;

import com.torlarel.sandbox.myapplication.logging.util.LogUtil;

import java.util.ArrayList;

final class ServiceStartTask implements Runnable {
    final UploadService uploadService;
    final Intent intent;
    ServiceStartTask(UploadService service, Intent intent) {
        this.uploadService = service;
        this.intent = intent;
    }
    @Override
    public void run() {
        // A null intent skips both the log line and the upload.
        if (this.intent != null) {
            // Any missing extra comes back null and is logged and passed on as null.
            ArrayList<String> imageList = intent.getStringArrayListExtra("filePath");
            String msgId = intent.getStringExtra("msgId");
            String code = intent.getStringExtra("code");
            LogUtil.error("UploadService", "code:" + code + " msgId:" + msgId + " | path = " + imageList);
            uploadService.startUpload(imageList, msgId, code);
        }

    }
}
