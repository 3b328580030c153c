/*
 * Restores the scene controls that showScenePopup hid when the popup closes. The new-scene button
 * always reappears; the selection text and spinner come back only when scenes is non-null and
 * non-empty.
 */
package com.renvolor.identify;

import android.view.View;
import android.widget.PopupWindow;

class ScenePopupDismissListener implements PopupWindow.OnDismissListener{

	final TakePhotoSuccessActivity activity;
	
	ScenePopupDismissListener(TakePhotoSuccessActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		if(activity.scenes!=null && activity.scenes.size()>0){
			activity.sceneText.setVisibility(View.VISIBLE);
			activity.sceneSpinner.setVisibility(View.VISIBLE);
		}
		activity.newScene.setVisibility(View.VISIBLE);
	}

}
