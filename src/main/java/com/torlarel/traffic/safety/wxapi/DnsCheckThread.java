/*
 * Runs the manager's DNS check off the UI thread and logs a message for result codes 0, 1 and 2;
 * any other code logs nothing, and exceptions are printed and swallowed.
 */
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
			int result = activity.securityManager.checkDns();
			if (result == 0) {
				Log.e(activity.tag, "无DNS攻击");
			} else if (result == 1) {
				Log.e(activity.tag, "");
			} else if (result == 2) {
				Log.e(activity.tag, "有DNS攻击");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
