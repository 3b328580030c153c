package com.renvolor.user;

import android.view.View;

/**
 * Confirmed logout: forgets the user's profile and password, stops the automatic login and closes
 * the profile screen.
 */
class LogoutClickListener implements View.OnClickListener {
	final EditUserInfoActivity activity;

	LogoutClickListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserManager.clearSession();
		UserManager.savePassword("");
		UserManager.setAutoLogin(false);
		activity.finish();
	}
}
