/*
 * Handles a pick in the scene popup list. The picked row's name becomes the selection text, and
 * the popup closes, which fires ScenePopupDismissListener.
 */
package com.renvolor.identify;

import android.view.View;
import android.widget.AdapterView;

class ScenePickListener implements AdapterView.OnItemClickListener {

	final TakePhotoSuccessActivity activity;

	ScenePickListener(TakePhotoSuccessActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		activity.sceneText.setText(activity.scenes.get(position));
		if(activity.scenePopup!=null)
			activity.scenePopup.dismiss();
	}

}
