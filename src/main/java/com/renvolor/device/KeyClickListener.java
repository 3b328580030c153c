/*
 * When its bound button is tapped, hands the stored key string to the activity's
 * handleButtonPress.
 */
package com.renvolor.device;

import android.view.View;

class KeyClickListener implements View.OnClickListener {

	final KeyViewHolder	holder;
	final String		key;

	KeyClickListener(KeyViewHolder holder, String key) {

		this.holder = holder;
		this.key = key;
	}

	@Override
	public void onClick(View view) {

		holder.adapter.activity.handleButtonPress(key);
	}

}
