/*
 * Handler for the update download. Message 1 copies UpdateManager's progress into its progress
 * dialog, and message 10001 opens the install prompt.
 */
package com.torlarel.sandbox.myapplication;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {

    final UpdateManager updater;

    DownloadHandler(UpdateManager updater){this.updater=updater;}


    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 1) {
            //设置进度
            updater.progressDialog.setProgress(updater.progress);
            // The threshold is 99, so a progress of 99 or 100 both count as finished and show the
            // completion toast.
            if (updater.progress >= 99) {
                MessageHelper.newInstance().showToast(updater.activity, "下载完成");
            }
        } else if(msg.what == 10001) {
            try {
                // Exceptions from building the dialog are caught, so the handler keeps running.
                updater.showInstallDialog(updater.activity);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        super.handleMessage(msg);
    }
}
