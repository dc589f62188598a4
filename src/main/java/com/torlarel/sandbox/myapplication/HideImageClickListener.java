/*
 * Click handler that hides the img_fu view and records the hidden state as "img" = true in the
 * activity's preferences.
 */
package com.torlarel.sandbox.myapplication;

import android.view.View;

import com.torlarel.traffic.safety.R;

/**
 * 点击隐藏图片，并记录已隐藏
 */
final class HideImageClickListener implements View.OnClickListener {

    final MainActivity activity;

    HideImageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.findViewById(R.id.img_fu).setVisibility(View.INVISIBLE);
        // commit writes synchronously, so the flag is stored before onClick returns.
        activity.prefs.edit().putBoolean("img", true).commit();
    }
}
