/*
 * UpdateDialogHandler attaches this as the update dialog's dismiss listener; onDismiss does
 * nothing, so closing the dialog triggers no further step.
 */
package com.renvolor.util;

import android.content.DialogInterface;

class UpdateDialogDismissListener implements
		android.content.DialogInterface.OnDismissListener {

	final UpdateDialogHandler handler;

	UpdateDialogDismissListener(UpdateDialogHandler updatedialoghandler) {
		handler = updatedialoghandler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
