/*
 * OK-button listener for update dialogs that dismisses the dialog and, for action 0 or 1, starts
 * downloading the APK from the URL in the handler's latest version info.
 */
package com.torlarel.sandbox.myapplication;

import com.torlarel.sandbox.myapplication.dialog.CustomDialog;
import com.torlarel.sandbox.myapplication.dialog.OnConfirmListener;

final class RetryDownloadListener implements OnConfirmListener {

	final UpdateHandler handler;
	final int action;

	RetryDownloadListener(UpdateHandler handler, int action) {
		this.handler = handler;
		this.action = action;
	}

	public void onConfirm(CustomDialog dialog) {
		dialog.dismiss();
		if (action == 0 || action == 1) {
			try {

				// Skips the download when the response had no data; any exception thrown while
				// starting the download is printed and swallowed.
				if (handler.versionInfo != null
						&& handler.versionInfo.data != null) {
					handler.owner.downloader.downloadApk(
							handler.versionInfo.data.url, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
