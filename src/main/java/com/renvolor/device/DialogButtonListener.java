/*
 * Handles the number-pad dialog's buttons. Cancel closes the dialog. The other button opens the
 * more menu and then closes the number-pad dialog.
 */
package com.renvolor.device;

import android.view.View;

import com.yidiwpaizhao.remote.R;

class DialogButtonListener implements View.OnClickListener {

	final BaseDeviceActivity	activity;

	DialogButtonListener(BaseDeviceActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.cancel_btn) {
			activity.numberDialog.cancel();
		} else if (v.getId() == R.id.other_btn) {
			activity.showMoreMenu(activity.getActivity());
			activity.numberDialog.cancel();
		}
	}

}
