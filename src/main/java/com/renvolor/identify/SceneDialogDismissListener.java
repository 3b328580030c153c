/*
 * Dismiss listener that showInputDialog sets on the scene input dialog; it keeps a reference to
 * TakePhotoSuccessActivity.
 */
package com.renvolor.identify;

import android.content.DialogInterface;

class SceneDialogDismissListener implements DialogInterface.OnDismissListener {

	final TakePhotoSuccessActivity activity;

	SceneDialogDismissListener(TakePhotoSuccessActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

}
