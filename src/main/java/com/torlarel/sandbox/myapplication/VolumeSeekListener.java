/*
 * Maps the volume SeekBar directly onto the music stream: each user drag sets STREAM_MUSIC to the
 * bar's progress. No flags are passed, so the system volume panel does not appear.
 */
package com.torlarel.sandbox.myapplication;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	final MainActivity activity;

	VolumeSeekListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Changes made from code are ignored; only drags by the user change the volume.
		if (fromUser) {
			progress = seekBar.getProgress();
			activity.audioManager
					.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
