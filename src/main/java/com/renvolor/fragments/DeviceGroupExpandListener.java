/*
 * Hands each expanded group to the fragment, which collapses the others and stores the index.
 */
package com.renvolor.fragments;

import android.widget.ExpandableListView;

// for device
class DeviceGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final DeviceRemoteListFragment fragment;

	DeviceGroupExpandListener(DeviceRemoteListFragment f) {
		fragment = f;
	}

	public void onGroupExpand(int pos) {
		fragment.groupExpand(pos);
	}
}
