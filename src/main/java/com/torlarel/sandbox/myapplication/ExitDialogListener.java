/*
 * Cancel-button listener for update dialogs that always dismisses the dialog, and for action 1
 * with auto-download on also finishes the activity and ends the process.
 */
package com.torlarel.sandbox.myapplication;

import android.app.Activity;

import com.torlarel.sandbox.myapplication.dialog.CustomDialog;
import com.torlarel.sandbox.myapplication.dialog.OnCancelListener;

final class ExitDialogListener implements OnCancelListener {

		final UpdateHandler handler;
		final int action;

		ExitDialogListener(UpdateHandler handler, int action) {
			this.handler = handler;
			this.action = action;
		}

		public void onCancel(CustomDialog dialog) {
			dialog.dismiss();
			// The cast assumes the checker's context is an Activity, which holds because
			// checkUpdate stores the Activity it is given.
			if (action == 1 && handler.owner.autoDownload) {
				((Activity) handler.owner.context).finish();
				System.exit(-1);
			}
		}
	}
