/*
 * Passes device-list child clicks to the fragment, which starts the clicked device's activity.
 */
package com.renvolor.fragments;

import android.view.View;
import android.widget.ExpandableListView;

// handle device click event for device remote list
class DeviceChildClickListener implements ExpandableListView.OnChildClickListener {
	final DeviceRemoteListFragment fragment;

	DeviceChildClickListener(DeviceRemoteListFragment f) {
		fragment = f;
	}

	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// child_data runs parallel to the groups: groupPosition picks a group's items, and
		// childPosition picks the item.
		fragment.showDeviceRemoter(fragment.child_data.get(groupPosition),
				childPosition);
		return false;
	}
}
