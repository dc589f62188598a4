/*
 * Runnable fired from the splash screen that opens FirstAct on the device's first launch and
 * MainActivity otherwise, then finishes the splash activity.
 */
package com.torlarel.sandbox.myapplication;

import android.content.Intent;

import com.torlarel.security.util.DeviceUtil;

final class SplashJumpTask implements Runnable {

	final SplashActivity activity;

	SplashJumpTask(SplashActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// 你要跳转的Activity

		Intent i = new Intent();
		if (DeviceUtil.getInstance(activity.getApplicationContext())
				.isFirstLaunch()) {
			i.setClass(activity, FirstAct.class);
		} else {
			i.setClass(activity, MainActivity.class);
		}

		// 开始你上面设定的跳转动作
		activity.startActivity(i);
		// Finishing takes the splash screen off the back stack, so pressing Back from the next
		// screen does not return to it.
		activity.finish();
	}
}
