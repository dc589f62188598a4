/*
 * Receives the result of the asynchronous ARP check started from the demo activity and logs the
 * reported boolean; onError does nothing.
 */
package com.torlarel.traffic.safety.wxapi;

import android.util.Log;

import com.torlarel.security.ResultCallback;

final class ArpAttackListener implements ResultCallback {
	final demoActivity activity;

	ArpAttackListener(demoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean result) {
		Log.e(activity.tag, "局域网中是否存在ARP攻击：" + result);
	}

	@Override
	public void onError(Exception e) {

	}
}
