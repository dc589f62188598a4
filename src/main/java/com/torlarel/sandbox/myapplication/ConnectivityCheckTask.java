/*
 * Timer task that checks accessibility through the activity and posts the outcome to the
 * activity's handler, with what set to 1 when enabled and 2 when not.
 */
package com.torlarel.sandbox.myapplication;

import android.os.Message;

import java.util.TimerTask;

class ConnectivityCheckTask extends TimerTask {
	final MainActivity activity;

	ConnectivityCheckTask(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.isAccessibilityEnabled(activity)) {

			Message result = new Message();
			result.what = 1;
			activity.handler.sendMessage(result);
		} else {
			Message result = new Message();
			result.what = 2;
			activity.handler.sendMessage(result);
		}
	}
}
