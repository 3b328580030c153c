/*
 * Starts the cable activity's battery test on a long press. It returns false, so the press is not
 * reported as consumed.
 */
package com.renvolor.device;

import android.view.View;

class CableLongClickListener implements View.OnLongClickListener {

	final DeviceCableActivity	activity;

	CableLongClickListener(DeviceCableActivity activity) {

		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {

		activity.startBatteryTest();
		return false;
	}

}
