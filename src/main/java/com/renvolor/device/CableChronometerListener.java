package com.renvolor.device;

import android.os.SystemClock;
import android.widget.Chronometer;

public class CableChronometerListener implements Chronometer.OnChronometerTickListener {

	final DeviceCableActivity	activity;

	public CableChronometerListener(DeviceCableActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onChronometerTick(Chronometer chronometer) {

		// after 5 seconds without menu input, go back to the first page
		if (SystemClock.elapsedRealtime() - chronometer.getBase() > 5000L) {
			// The timer is stopped before the page switch, so the return to page 0 happens once
			// per idle period.
			activity.stopTimer();
			activity.pager.setCurrentItem(0);
		}
	}
}
