/*
 * Copies every seek bar change into the activity's volume, which the next sine player picks up,
 * but redraws the Power label only when the thumb is released.
 */
package com.renvolor.test;

import android.widget.SeekBar;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final AudioTestActivity activity;

	VolumeSeekBarListener(AudioTestActivity activity) {
		super();
		this.activity = activity;
	}

	public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
		activity.volume = arg0.getProgress();
	}

	public void onStartTrackingTouch(SeekBar arg0) {
	}

	public void onStopTrackingTouch(SeekBar arg0) {
		activity.volumeText.setText("Power:" + activity.volume);
	}

}
