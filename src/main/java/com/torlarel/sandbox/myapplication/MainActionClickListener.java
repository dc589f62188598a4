/*
 * Click handler that forwards every click to MainActivity.openBluetoothSettings. It keeps no state
 * of its own beyond the activity.
 */
package com.torlarel.sandbox.myapplication;

import android.view.View;

final class MainActionClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainActionClickListener(MainActivity activity){this.activity=activity;};

    @Override
    public void onClick(View v) {
        activity.openBluetoothSettings();
    }
}
