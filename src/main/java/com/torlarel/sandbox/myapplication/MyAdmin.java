/*
 * Device admin receiver that overrides nothing, so every callback keeps the platform defaults.
 */
package com.torlarel.sandbox.myapplication;

import android.app.admin.DeviceAdminReceiver;

public class MyAdmin extends DeviceAdminReceiver {
}
