/*
 * Timer task that clears the static ChooseBrandFragment.flag, so the brand list accepts taps
 * again.
 */
package com.renvolor.identify;

import java.util.TimerTask;

class ClickResetTask extends TimerTask {
	final BrandItemClickListener listener;
	ClickResetTask(BrandItemClickListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		ChooseBrandFragment.flag = false;
	}
}
