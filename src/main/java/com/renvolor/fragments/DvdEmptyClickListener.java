/*
 * Gives a view a click listener that ignores every click, so clicks there have no effect.
 */
package com.renvolor.fragments;

import android.view.View;

// click listener that does nothing
class DvdEmptyClickListener implements View.OnClickListener {
	final ActivityRemoteListFragment fragment;

	DvdEmptyClickListener(ActivityRemoteListFragment f) {
		fragment = f;
	}

	public void onClick(View v) {
	}
}
