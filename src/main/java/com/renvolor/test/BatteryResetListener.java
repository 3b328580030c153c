/*
 * Reset button handler: it zeroes the remaining count and clears running, which ends the transmit
 * loop. It then redraws the count label on the UI thread and re-enables both start buttons.
 */
package com.renvolor.test;

import android.view.View;

class BatteryResetListener implements View.OnClickListener {

	final BatteryTestActivity activity;

	BatteryResetListener(BatteryTestActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.count=0;
		activity.running = false;
		activity.countText.setText("Transmit Count:"+activity.count);
		activity.sendButton.setEnabled(true);
		activity.countdownButton.setEnabled(true);
	}

}
