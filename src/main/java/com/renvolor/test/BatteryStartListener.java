/*
 * Send button handler: it sets running and disables both start buttons, but it only flips the flag
 * and does not start the transmit thread.
 */
package com.renvolor.test;

import android.view.View;

class BatteryStartListener implements View.OnClickListener {

	final BatteryTestActivity activity;

	BatteryStartListener(BatteryTestActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.running = true;
		activity.sendButton.setEnabled(false);
		activity.countdownButton.setEnabled(false);
	}

}
