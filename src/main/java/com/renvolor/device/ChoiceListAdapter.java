/*
 * List adapter of key strings whose rows ChoiceViewHolder binds. It keeps the device activity
 * separately from the base adapter's activity, so taps can reach sendKey.
 */
package com.renvolor.device;

import android.app.Activity;

import org.normelor.lib.base.AndAdapter;
import org.normelor.lib.base.BaseAdapter;

class ChoiceListAdapter extends BaseAdapter<String> {

	final BaseDeviceActivity	activity;

	ChoiceListAdapter(BaseDeviceActivity activity, Activity a, int layoutId) {

		super(a, layoutId);
		this.activity = activity;

	}

	@Override
	protected AndAdapter.IViewHolder<String> createViewHolder() {

		return new ChoiceViewHolder(this);
	}

}
