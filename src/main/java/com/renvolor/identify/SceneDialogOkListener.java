/*
 * Listener for the ok button of the scene input dialog. It forwards the click to
 * SceneDialogClickListener, which acts on the ok id, and then cancels the dialog.
 */
package com.renvolor.identify;

import android.view.View;

class SceneDialogOkListener implements View.OnClickListener {

	final TakePhotoSuccessActivity activity;
	final SceneDialogClickListener listener;

	SceneDialogOkListener(TakePhotoSuccessActivity activity, SceneDialogClickListener listener) {
		super();
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		this.listener.onClick(v);
		activity.inputDialog.cancel();
	}

}
