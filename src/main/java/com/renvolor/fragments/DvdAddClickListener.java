/*
 * On click, asks the main activity in RemoteRegistry to show its add dialog, passing the app
 * context and "DVD".
 */
package com.renvolor.fragments;

import android.view.View;

import com.renvolor.RemoteRegistry;

// opens the add dialog for DVD remotes
class DvdAddClickListener implements View.OnClickListener {
	final ActivityRemoteListFragment fragment;

	DvdAddClickListener(ActivityRemoteListFragment f) {
		fragment = f;
	}

	public void onClick(View v) {
		RemoteRegistry.mainActivity.showAddDialog(RemoteRegistry.appContext,
				"DVD");
	}
}
