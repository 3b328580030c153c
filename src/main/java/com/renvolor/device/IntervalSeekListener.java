/*
 * Stores the interval from an advanced-settings seek bar in steps of 100 ms. Each change is saved
 * to the hardware settings and marked as synced for the device. The label is refreshed only when
 * the drag ends.
 */
package com.renvolor.device;

import android.widget.SeekBar;

import com.yidiwpaizhao.remote.R;

class IntervalSeekListener implements SeekBar.OnSeekBarChangeListener {

	final DeviceSettingsAdvancedActivity	activity;

	IntervalSeekListener(DeviceSettingsAdvancedActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		// Example: progress 3 gives 300 ms, and progress 0 gives 0 ms.
		int repeatCount = seekBar.getProgress() * 100;
		activity.hardware.setIntervalMs(repeatCount);
		activity.activityHelper.markItemSynced(activity.device);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		activity.intervalText.setText(activity.getString(R.string.setting_textview_interval_time)
				+ " : " + activity.hardware.getIntervalMs() + "ms");
	}

}
