/*
 * Background thread that saves the APK under the downloader's apkName at the root of external
 * storage when storage is mounted, and otherwise passes a notice to notifyResult.
 */
package com.torlarel.sandbox.myapplication;

import android.os.Environment;

import java.io.File;

final class SdCardFileThread extends Thread {

	final UpdateManager downloader;
	final String url;

	SdCardFileThread(UpdateManager downloader, String url) {
		this.downloader = downloader;
		this.url = url;
	}

	@Override
	public void run() {
		// 判断SD卡是否已挂载
		String storageState = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; read-only and every other storage state take the notice
		// branch.
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory(),
					downloader.apkName);
			downloader.downloadFile(file, url);
		} else {
			downloader.notifyResult(true, "\u60a8\u7684sd\u5361\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5sd\u5361\u662f\u5426\u6b63\u5e38");

		}
	}
}
