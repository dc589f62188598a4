package com.torlarel.traffic.safety.wxapi;

import android.util.Log;

final class DnsCheckThread extends Thread {
	final demoActivity activity;

	DnsCheckThread(demoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		try {
			// Runs on this worker thread, off the UI thread. 0 is logged as no DNS attack and 2 as
			// an attack.
			int i = activity.securityManager.checkDns();
			if (i == 0) {
				Log.e(activity.tag, "无DNS攻击");
			} else if (i == 1) {
				Log.e(activity.tag, "");
			} else if (i == 2) {
				Log.e(activity.tag, "有DNS攻击");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
