/*
 * Background thread that runs the security manager's installed-app scan and reports through an
 * AppScanCallback bound to this thread. activity.securityManager must already be set.
 */
package com.torlarel.sandbox.myapplication;

final class AppScanThread extends Thread {

    final MainActivity activity;

    AppScanThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        activity.securityManager.scanInstalledApps(new AppScanCallback(this));
    }
};
