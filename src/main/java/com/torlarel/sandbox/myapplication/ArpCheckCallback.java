/*
 * Result callback for the local-network ARP check. It writes the boolean outcome to the log under
 * the activity's log tag.
 */
package com.torlarel.sandbox.myapplication;

import android.util.Log;

import com.torlarel.security.ResultCallback;

final class ArpCheckCallback implements ResultCallback {

    final MainActivity activity;

    ArpCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        Log.e(activity.logTag, "局域网中是否存在ARP攻击：" + result);
    }

    @Override
    public void onError(Exception e) {
    }
}
