package com.torlarel.sandbox.myapplication;

import android.content.Context;
import android.util.Log;

final class AccessibilityStateThread extends Thread {
	
	final SandboxAccessibilityStateService service;
	final Context context;

	AccessibilityStateThread(SandboxAccessibilityStateService service, Context context) {
		this.service = service;
		this.context = context;
	}
	@Override
	public void run() {
		super.run();
		Log.e("receiver", "state::"+service.isAccessibilityEnabled(context));
	}
}
