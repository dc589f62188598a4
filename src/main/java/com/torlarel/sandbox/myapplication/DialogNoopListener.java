/*
 * OK-button listener that UpdateHandler attaches for result codes -1 and -2; it dismisses the
 * dialog and starts nothing.
 */
package com.torlarel.sandbox.myapplication;

import com.torlarel.sandbox.myapplication.dialog.CustomDialog;
import com.torlarel.sandbox.myapplication.dialog.OnConfirmListener;

final class DialogNoopListener implements OnConfirmListener {

	final UpdateHandler handler;

	DialogNoopListener(UpdateHandler handler) {
		this.handler = handler;
	}

	public void onConfirm(CustomDialog dialog) {
		dialog.dismiss();
		return;
	}
}
