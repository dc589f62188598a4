package com.torlarel.sandbox.myapplication;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * On each broadcast it is registered for, logs from a worker thread whether the accessibility
 * service is on.
 */
public class SandboxAccessibilityStateService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new AccessibilityStateThread(this, context).start();
    }

    /** The same test as MainActivity's: the global flag is 1 and the enabled list names the service. */
    boolean isAccessibilityEnabled(Context context) {
        String service = context.getPackageName() + "/" + SandboxAccessibilityService.class.getCanonicalName();
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        String enabled = Settings.Secure.getString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (Settings.Secure.getInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1 || enabled == null) {
            return false;
        }
        for (String name : enabled.split(":")) {
            if (name.equalsIgnoreCase(service)) {
                return true;
            }
        }
        return false;
    }
}
