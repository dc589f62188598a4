/*
 * Runnable that cancels the downloader's progress dialog if there is one. It then shows the
 * message as a toast when showNotice is true, and installs the APK otherwise.
 */
package com.torlarel.sandbox.myapplication;

final class PostUpdateTask implements Runnable {

	final UpdateManager downloader;
	final boolean showNotice;
	final String message;

	PostUpdateTask(UpdateManager downloader, boolean showNotice, String message) {
		this.downloader = downloader;
		this.showNotice = showNotice;
		this.message = message;
	}

	public void run() {
		if (downloader.progressDialog != null) {
			downloader.progressDialog.cancel();
		}
		if (showNotice) {
			MessageHelper.newInstance().showToast(downloader.activity, message);
		} else {
			downloader.installApk();
		}
	}
}
