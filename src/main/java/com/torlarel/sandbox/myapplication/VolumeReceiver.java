/*
 * Keeps the activity's volume seek bar in step with the music stream: on a volume-change broadcast
 * it reads that stream's current level and sets it as the bar's progress.
 */
package com.torlarel.sandbox.myapplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Moves the volume bar when the music volume changes outside the app.
 */
class VolumeReceiver extends BroadcastReceiver {
    final MainActivity activity;

    VolumeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action the receiver is registered for is ignored.
        if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
            activity.volumeSeekBar.setProgress(activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }
}
