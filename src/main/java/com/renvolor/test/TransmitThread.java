/*
 * Battery test loop: while count is positive and running is set, it presses the device's "VOL-"
 * button, decrements count, posts a message so CountHandler refreshes the label, then sleeps five
 * seconds.
 */
package com.renvolor.test;

import android.os.Message;

public class TransmitThread extends Thread {

	final BatteryTestActivity activity;

	public TransmitThread(BatteryTestActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.count > 0 && activity.running) {
			if (activity.running) {
				activity.transmitter.pressButton(
						activity.getApplicationContext(), "VOL-");
				activity.count--;
				Message msg = activity.countHandler.obtainMessage();
				activity.countHandler.sendMessage(msg);
			}
			try {
				sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
