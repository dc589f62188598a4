/*
 * Handler that closes the helper's progress dialog when a message arrives, and uses the bundle's
 * "total" value to decide whether to show a toast as well.
 */
package com.torlarel.sandbox.myapplication;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {

		final MessageHelper helper;

		ToastHandler(MessageHelper helper) {
			this.helper = helper;
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages are ignored unless the dialog exists and is still showing, so a message
			// that arrives after dismissal has no effect.
			if (helper.progressDialog != null
					&& helper.progressDialog.isShowing()) {
				try {
					// OK_CLOSE and CLOSE_DIALOG act as control values; any other value is closed
					// and then shown as the toast text itself.
					if (msg.getData().get("total").equals("OK_CLOSE")) {
						helper.progressDialog.dismiss();
						Toast.makeText(helper.activity.getApplicationContext(),
								"\u6570\u636e\u52a0\u8f7d\u6210\u529f", Toast.LENGTH_SHORT).show();
					} else if (msg.getData().get("total").equals("CLOSE_DIALOG")) {
						helper.progressDialog.dismiss();
					} else {
						helper.progressDialog.dismiss();
						Toast.makeText(helper.activity.getApplicationContext(), msg
								.getData().get("total").toString(),
								Toast.LENGTH_SHORT).show();
					}

				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
				}
			}

		}

	}
