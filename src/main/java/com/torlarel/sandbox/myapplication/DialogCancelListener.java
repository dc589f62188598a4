/*
 * Cancel-button listener that only dismisses the dialog, leaving the download state as it was.
 */
package com.torlarel.sandbox.myapplication;

import com.torlarel.sandbox.myapplication.dialog.CustomDialog;
import com.torlarel.sandbox.myapplication.dialog.OnCancelListener;

final class DialogCancelListener implements OnCancelListener {

		final UpdateManager downloader;

		DialogCancelListener(UpdateManager downloader) {
			this.downloader = downloader;
		}

		public void onCancel(CustomDialog dialog) {
            dialog.dismiss();
		}
	}
