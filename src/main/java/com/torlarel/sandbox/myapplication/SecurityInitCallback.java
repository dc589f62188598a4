/*
 * Authorization listener. On success it stores the DetectionManager instance in
 * activity.securityManager and, when that instance is non-null, starts the activity's security
 * scan. On failure it does nothing.
 */
package com.torlarel.sandbox.myapplication;

import com.torlarel.security.DetectionManager;
import com.security.sdk.authorize.AuthListener;

final class SecurityInitCallback implements AuthListener {

    final MainActivity activity;

    SecurityInitCallback(MainActivity activity){this.activity=activity;};

    @Override
    public void onResult(boolean result) {
        if(result)
        {
            activity.securityManager = DetectionManager.getInstance(activity);
            if (activity.securityManager != null) {
                activity.runSecurityScan();
            }
        }
    }
}
