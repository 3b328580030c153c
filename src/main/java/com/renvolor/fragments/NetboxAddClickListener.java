/*
 * On click, asks the main activity in RemoteRegistry to show its add dialog, passing the app
 * context and "NETBOX".
 */
package com.renvolor.fragments;

import android.view.View;

import com.renvolor.RemoteRegistry;

// opens the add dialog for net box remotes
class NetboxAddClickListener implements View.OnClickListener {
	final ActivityRemoteListFragment fragment;

	NetboxAddClickListener(ActivityRemoteListFragment f) {
		fragment = f;
	}

	public void onClick(View v) {
		RemoteRegistry.mainActivity.showAddDialog(RemoteRegistry.appContext,
				"NETBOX");
	}
}
