package com.torlarel.sandbox.myapplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On each broadcast it is registered for, logs from a worker thread whether the accessibility
 * service is on, by MainActivity's test.
 */
public class SandboxAccessibilityStateReceiver extends BroadcastReceiver {
    final MainActivity activity;

    SandboxAccessibilityStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new AccessibilityStateThread(this, context).start();
    }

    boolean isAccessibilityEnabled(Context context) {
        return activity.isAccessibilityEnabled(context);
    }
}
