/*
 * Closes the held activity when any button of the dialog is clicked, whichever button index
 * arrives.
 */
package com.renvolor.service;

import android.app.Activity;
import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

	final Activity activity;

	ExitDialogListener(Activity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		activity.finish();
	}

}
