/*
 * Cancels the activity's more-options dialog when the tapped view is the cancel button. Taps on
 * any other view do nothing.
 */
package com.renvolor.device;

import android.view.View;

import com.yidiwpaizhao.remote.R;

public class CancelClickListener implements View.OnClickListener {

	final BaseDeviceActivity	activity;

	protected CancelClickListener(BaseDeviceActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.cancel_btn) {
			activity.moreDialog.cancel();
		}
	}

}
