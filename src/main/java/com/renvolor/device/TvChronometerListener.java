/*
 * On each chronometer tick, measures the time since the base that startIdleTimer set. Once that
 * passes 5000 ms, it stops the timer and returns the TV pager to page 0.
 */
package com.renvolor.device;

import android.os.SystemClock;
import android.widget.Chronometer;

public class TvChronometerListener implements Chronometer.OnChronometerTickListener {

	final DeviceTVActivity activity;

	public TvChronometerListener(DeviceTVActivity activity) {
		this.activity = activity;
    }

	@Override
	public void onChronometerTick(Chronometer chronometer) {
	        // after 5 seconds without menu input, go back to the first page
	        if (SystemClock.elapsedRealtime() - chronometer.getBase() > 5000L) {
	            // Stopping first keeps later ticks from resetting the page again.
	            activity.stopIdleTimer();
	            activity.pager.setCurrentItem(0);
	        }
    }
}
