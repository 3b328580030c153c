/*
 * Countdown button handler: it treats empty or non-numeric input as zero. Only a positive count
 * disables the start buttons, sets running and starts the transmit thread.
 */
package com.renvolor.test;

import android.view.View;
import android.widget.Toast;

class CountdownClickListener implements View.OnClickListener {

	final BatteryTestActivity activity;

	CountdownClickListener(BatteryTestActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.count = 0;
		if (activity.countInput.getText() != null) {
			String countString = activity.countInput.getText().toString();
			if (countString != null && !countString.isEmpty()) {
				try {
					activity.count = Integer.parseInt(countString);
				} catch (NumberFormatException e) {
					activity.count = 0;
				}
			}
		}
		// For input "3" the thread presses three times, five seconds apart, while "0" or "abc"
		// shows only the toast.
		if (activity.count > 0) {
			activity.sendButton.setEnabled(false);
			activity.countdownButton.setEnabled(false);
			activity.running = true;
			activity.transmitThread.start();
		} else
			Toast.makeText(activity.getApplicationContext(), "请输入合适的数字", Toast.LENGTH_SHORT)
					.show();
	}

}
