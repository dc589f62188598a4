/*
 * Runs on a background thread and logs, at error level under the tag "receiver", whether the
 * receiver reports accessibility as enabled for the given context.
 */
package com.torlarel.sandbox.myapplication;

import android.content.Context;
import android.util.Log;

final class AccessibilityStateThread extends Thread {
	
	final SandboxAccessibilityStateReceiver receiver;
	final Context context;

	AccessibilityStateThread(SandboxAccessibilityStateReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}
	@Override
	public void run() {
		super.run();
		Log.e("receiver", "state::"+receiver.isAccessibilityEnabled(context));
	}
}
