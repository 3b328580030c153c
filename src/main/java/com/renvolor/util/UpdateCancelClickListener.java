/*
 * Cancel button listener that closes the shared UpdateManager.updateDialog and starts no download.
 */
package com.renvolor.util;

import android.view.View;

class UpdateCancelClickListener implements View.OnClickListener {

	final UpdateDialogHandler handler;

	UpdateCancelClickListener(UpdateDialogHandler updatedialoghandler) {
		handler = updatedialoghandler;
	}

	@Override
	public void onClick(View view) {
		UpdateManager.updateDialog.cancel();
	}
}
