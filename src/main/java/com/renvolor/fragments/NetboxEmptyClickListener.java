/*
 * A click listener with an empty onClick, so a view using it reacts to no click.
 */
package com.renvolor.fragments;

import android.view.View;

// click listener that does nothing
class NetboxEmptyClickListener implements View.OnClickListener {
	final ActivityRemoteListFragment fragment;

	NetboxEmptyClickListener(ActivityRemoteListFragment f) {
		fragment = f;
	}

	public void onClick(View v) {
	}
}
