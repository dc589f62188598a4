/*
 * Background thread that asks the activity's security manager for a DNS check and logs the
 * outcome. Any exception from the check is caught and printed, so the thread ends without
 * crashing.
 */
package com.torlarel.sandbox.myapplication;

import android.util.Log;

final class DnsCheckThread extends Thread {

    final MainActivity activity;

    DnsCheckThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        try {
            //检查DNS
            int chk = activity.securityManager.checkDns();
            // Code 0 logs "no attack" and code 2 logs an attack. Any value other than 0, 1 or 2
            // logs nothing.
            if (chk == 0) {
                Log.e(activity.logTag, "无DNS攻击");
            } else if (chk == 1) {
                Log.e(activity.logTag, "");
            } else if (chk == 2) {
                Log.e(activity.logTag, "有DNS攻击");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
};
