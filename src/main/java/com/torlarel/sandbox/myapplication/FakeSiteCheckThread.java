/*
 * Background thread that asks the activity's security manager whether the current cell station is
 * fake and logs the answer. Exceptions are caught and printed so the thread ends quietly.
 */
package com.torlarel.sandbox.myapplication;

import android.util.Log;

final class FakeSiteCheckThread extends Thread {

    final MainActivity activity;

    FakeSiteCheckThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        try {
            Log.e(activity.logTag, "是否伪基站：" + activity.securityManager.checkCellStation());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
};
