/*
 * Confirm-button listener that closes the dialog and then asks the UpdateManager to install the
 * downloaded APK.
 */
package com.torlarel.sandbox.myapplication;

import com.torlarel.sandbox.myapplication.dialog.CustomDialog;
import com.torlarel.sandbox.myapplication.dialog.OnConfirmListener;

final class DialogConfirmListener implements OnConfirmListener {

		final UpdateManager downloader;

		DialogConfirmListener(UpdateManager downloader) {
			this.downloader = downloader;
		}

		public void onConfirm(CustomDialog dialog) {
			dialog.dismiss();
			downloader.installApk();
		}
	}
