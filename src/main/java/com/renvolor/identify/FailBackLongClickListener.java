/*
 * Opens ChooseModelActivity with the fail screen's device and brand as the "Device" and "Brand"
 * extras. It serves both the long press on back and the click on model input, and returning true
 * consumes the long press.
 */
package com.renvolor.identify;

import android.content.Intent;
import android.view.View;

class FailBackLongClickListener implements View.OnLongClickListener {

	final TakePhotoFailActivity activity;

	FailBackLongClickListener(TakePhotoFailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		Intent i = new Intent(activity, ChooseModelActivity.class);
		i.putExtra("Device", activity.device);
		i.putExtra("Brand", activity.brand);
		activity.startActivity(i);
		return true;
	}

}
