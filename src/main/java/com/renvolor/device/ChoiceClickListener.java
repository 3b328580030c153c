/*
 * When its bound button is tapped, sends the stored key string through the device activity reached
 * via the holder's adapter.
 */
package com.renvolor.device;

import android.view.View;

class ChoiceClickListener implements View.OnClickListener {

	final ChoiceViewHolder	holder;
	final String			key;

	ChoiceClickListener(ChoiceViewHolder holder, String key) {

		this.holder = holder;
		this.key = key;
	}

	@Override
	public void onClick(View view) {

		holder.adapter.activity.sendKey(key);
	}

}
