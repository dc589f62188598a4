/*
 * Runs the manager's installed-app scan on its own thread, passing a callback that holds this
 * thread for logging.
 */
package com.torlarel.traffic.safety.wxapi;

final class AppScanThread extends Thread {
	final demoActivity activity;

	AppScanThread(demoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		activity.securityManager.scanInstalledApps(new AppScanCallbackImpl(this));
	}
}
