/*
 * Turns the AC temperature arc into state changes. Every progress change sets and redraws the
 * temperature and gives a short vibration. The state is sent only when the touch ends.
 */
package com.renvolor.device;

import com.renvolor.velocimeterlibrary.SeekArc;
import com.renvolor.velocimeterlibrary.SeekArcListener;

class DeviceACSeekListener implements SeekArcListener {

	final DeviceACActivity	activity;

	DeviceACSeekListener(DeviceACActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onArcTouchStart(SeekArc arc) {

	}

	@Override
	public void onArcProgress(SeekArc arc, int progress, boolean fromUser) {

		// Example: with lowTmp 16 and highTmp 30, progress 50 gives 0.5, and (int)(0.5*14+16) =
		// 23. The int cast drops any fraction.
		double pro = progress / 100d;

		// map the 0..100 arc progress onto the temperature range
		int tmpProgress = (int) (pro * (activity.highTmp - activity.lowTmp) + activity.lowTmp);

		activity.setTemperature(tmpProgress);

		activity.refreshTemperature();
		if (activity.vibrator != null) {
			// The pattern waits 50 ms and then vibrates for 50 ms. A repeat index of -1 plays it
			// once.
			activity.vibrator.vibrate(new long[] { 50, 50 }, -1);
		}
	}

	@Override
	public void onArcTouchStop(SeekArc arc) {
		activity.sendState();
	}
}
