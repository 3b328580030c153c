/*
 * List adapter of key strings whose rows KeyViewHolder binds. It keeps the device activity so taps
 * can reach handleButtonPress.
 */
package com.renvolor.device;

import android.app.Activity;

import org.normelor.lib.base.AndAdapter;
import org.normelor.lib.base.BaseAdapter;

class KeyListAdapter extends BaseAdapter<String> {

	final BaseDeviceActivity	activity;

	KeyListAdapter(BaseDeviceActivity activity, Activity a, int layoutId) {

		super(a, layoutId);
		this.activity = activity;
	}

	@Override
	protected AndAdapter.IViewHolder<String> createViewHolder() {

		return new KeyViewHolder(this);
	}

}
