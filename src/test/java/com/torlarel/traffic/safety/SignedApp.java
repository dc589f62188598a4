package com.torlarel.traffic.safety;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import com.torlarel.sandbox.myapplication.App;

/**
 * The app as a device installs it: signed. Robolectric's package has no signature, so this gives
 * it one before the app starts (robolectric.properties names it as the application).
 */
public class SignedApp extends App {
    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName())
                .signatures = new Signature[]{new Signature("30820124")};
        super.onCreate();
    }
}
