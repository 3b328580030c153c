/*
 * Repeats a held key. Message codes 1 to 4 send VOL+, VOL-, LEFT or RIGHT, then re-post the same
 * code after the device's interval. The loop continues until pending messages with that code are
 * removed.
 */
package com.renvolor.device;

import android.os.Handler;
import android.os.Message;

class KeyRepeatHandler extends Handler {

	final BaseDeviceActivity	activity;

	KeyRepeatHandler(BaseDeviceActivity activity) {

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// The interval is read on every message, so a settings change takes effect at the next
		// repeat.
		int delay = activity.device.getActiveSettings().getIntervalMs();
		if (msg.what == 1) {
			activity.sendKeyRepeat("VOL+");
			activity.handler.sendEmptyMessageDelayed(1, delay);
		} else if (msg.what == 2) {
			activity.sendKeyRepeat("VOL-");
			activity.handler.sendEmptyMessageDelayed(2, delay);
		}else if (msg.what == 3) {
			activity.sendKeyRepeat("LEFT");
			activity.handler.sendEmptyMessageDelayed(3, delay);
		}else if (msg.what == 4) {
			activity.sendKeyRepeat("RIGHT");
			activity.handler.sendEmptyMessageDelayed(4, delay);
		}
	}

}
