/*
 * Redraws the transmit count label from the activity's shared count for every message; the message
 * contents are ignored, so any message means refresh.
 */
package com.renvolor.test;

import android.os.Handler;
import android.os.Message;

class CountHandler extends Handler {

	final BatteryTestActivity activity;

	CountHandler(BatteryTestActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.countText.setText("Transmit Count:" + activity.count);
	}

}
