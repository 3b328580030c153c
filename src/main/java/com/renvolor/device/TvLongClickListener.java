/*
 * Starts the TV activity's battery test on a long press. It returns false, so the press is not
 * reported as consumed.
 */
package com.renvolor.device;

import android.view.View;

class TvLongClickListener implements View.OnLongClickListener {

	final DeviceTVActivity	activity;

	TvLongClickListener(DeviceTVActivity activity) {

		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {

		activity.startBatteryTest();
		return false;
	}

}
