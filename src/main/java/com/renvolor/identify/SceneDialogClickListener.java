package com.renvolor.identify;

import android.view.View;

import com.yidiwpaizhao.remote.R;
import com.renvolor.toast.ToastUtil;

/**
 * Handles the buttons of the scene input dialog. Cancel closes the dialog. Ok adds the typed name
 * as a new room unless it is empty or already in scenes; otherwise it shows a toast. The dialog is
 * closed in every case.
 */
class SceneDialogClickListener implements View.OnClickListener {

	final TakePhotoSuccessActivity activity;

	SceneDialogClickListener(TakePhotoSuccessActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancel_btn) {
			activity.inputDialog.cancel();
		} else if (v.getId() == R.id.ok_btn) {
			String value = activity.sceneInput.getText().toString();
			if (value != null && !value.isEmpty()) {
				if (("").equals(value)) {
					ToastUtil.showToast(activity.getActivity(), "未新建房间");
				} else {
					if (activity.scenes.indexOf(value) != -1) {
						ToastUtil.showToast(activity.getActivity(), "房间已存在");
					} else {
						// The new name goes into the in-memory list, gets an account in
						// deviceManager and becomes the visible selection.
						activity.scenes.add(value);
						activity.deviceManager.ensureAccount(value);
						activity.sceneText.setVisibility(View.VISIBLE);
						activity.sceneText.setText(value);
						activity.sceneSpinner.setVisibility(View.VISIBLE);
					}
				}
			} else {
				ToastUtil.showToast(activity.getActivity(), "空的房间名称");
			}
			activity.inputDialog.cancel();
		}
	}

}
