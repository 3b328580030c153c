package com.renvolor.user;

import android.view.View;

/**
 * Cancel of the logout question: the dialog has closed itself and nothing else happens.
 */
class NoopClickListener implements View.OnClickListener {
	final EditUserInfoActivity activity;

	NoopClickListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {}
}
