/*
 * Runs the manager's cell-station check on its own thread and logs its result; any exception is
 * printed and the thread ends.
 */
package com.torlarel.traffic.safety.wxapi;

import android.util.Log;

final class DecoyStationCheckThread extends Thread {
	final demoActivity activity;

	DecoyStationCheckThread(demoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		try {
			Log.e(activity.tag, "是否伪基站：" + activity.securityManager.checkCellStation());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
