/*
 * Handles a tap on a device list row. It opens the device at that position, closes any open group
 * popup, then finishes the hosting activity.
 */
package com.renvolor.device;

import android.view.View;
import android.widget.AdapterView;

class BaseItemClickListener implements AdapterView.OnItemClickListener {

	final BaseDeviceActivity	activity;

	BaseItemClickListener(BaseDeviceActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

		activity.openDevice(activity.devices, position);

		if (activity.groupPopup != null) {
			activity.groupPopup.dismiss();
		}
		activity.finish();
	}

}
