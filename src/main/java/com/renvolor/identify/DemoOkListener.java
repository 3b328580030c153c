/*
 * Click listener handed to the no-network confirm dialog of TakePhotoDemoActivity, holding a
 * reference to that activity.
 */
package com.renvolor.identify;

import android.view.View;

class DemoOkListener implements View.OnClickListener {
	final TakePhotoDemoActivity activity;
	DemoOkListener(TakePhotoDemoActivity activity) { this.activity = activity; }
	@Override
	public void onClick(View v) {
	}
}
