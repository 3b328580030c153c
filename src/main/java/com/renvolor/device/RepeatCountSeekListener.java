/*
 * Stores the power repeat count from a seek bar on every change and marks the device as synced.
 * The text label is refreshed only when the drag ends.
 */
package com.renvolor.device;

import android.widget.SeekBar;

import com.yidiwpaizhao.remote.R;

class RepeatCountSeekListener implements SeekBar.OnSeekBarChangeListener {

	final DeviceSettingsAdvancedActivity	activity;

	RepeatCountSeekListener(DeviceSettingsAdvancedActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		int repeatCount = seekBar.getProgress();
		// Negative values are stored as 0, and all other values pass through unchanged; for
		// example, progress 4 is stored as 4.
		if (repeatCount < 0) {
			repeatCount = 0;
		}
		activity.hardware.setRepeatCount(repeatCount);
		activity.activityHelper.markItemSynced(activity.device);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		activity.repeatCountText.setText(activity.getString(R.string.setting_textview_power_repeat_count)
				+ " : " + activity.hardware.getRepeatCount());
	}

}
