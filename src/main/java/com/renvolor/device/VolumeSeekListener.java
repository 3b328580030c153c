/*
 * Sets the shared hardware volume limit from a seek bar in steps of 5 and saves it on every
 * change. When the drag ends, the label shows the limit that the controller holds.
 */
package com.renvolor.device;

import android.widget.SeekBar;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	final DeviceSettingsAdvancedActivity	activity;

	VolumeSeekListener(DeviceSettingsAdvancedActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		// Example: progress 12 gives a limit of 60, and progress 0 gives 0.
		int progressNow = seekBar.getProgress() * 5;
		RemoteRegistry.hardwareController.setLimit(progressNow);
		activity.activityHelper.saveVolume();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		activity.volumeText.setText(activity.getString(R.string.setting_textview_volume) + " : "
				+ RemoteRegistry.hardwareController.getLimit());
	}

}
