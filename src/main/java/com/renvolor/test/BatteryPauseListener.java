/*
 * Pause button handler: clearing running ends the transmit loop at its next check, and the send
 * and countdown buttons become usable again.
 */
package com.renvolor.test;

import android.view.View;

class BatteryPauseListener implements View.OnClickListener {

	final BatteryTestActivity activity;

	BatteryPauseListener(BatteryTestActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.running = false;
		activity.sendButton.setEnabled(true);
		activity.countdownButton.setEnabled(true);
	}

}
