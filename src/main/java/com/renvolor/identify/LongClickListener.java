package com.renvolor.identify;

import android.view.View;

/**
 * A long press on back opens ChooseModelActivity with the current Device and Brand. Returning true
 * means no click follows.
 */
class LongClickListener implements View.OnLongClickListener {

	final TakePhotoActivity activity;

	LongClickListener(TakePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.startChooseModel();
		return true;
	}

}
