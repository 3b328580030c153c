/*
 * Closes the picker dialog first, then starts either the camera or the gallery for a result tagged
 * with the activity's matching request code.
 */
package com.renvolor.user;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.yidiwpaizhao.remote.R;
import com.renvolor.util.PhotoUtil;

import java.io.File;

/**
 * The head-picture dialog: take a photo (kept at photoPath) or pick one from the gallery; either
 * comes back to EditUserInfoActivity.onActivityResult.
 */
class PhotoDialogClickListener implements View.OnClickListener {
	final EditUserInfoActivity activity;

	PhotoDialogClickListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.photoDialog.dismiss();
		if (v.getId() == R.id.camera_btn) {
			// A new path is made on each camera tap and replaces any earlier one.
			activity.photoPath = PhotoUtil.createPhotoPath(activity);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// When no path could be made, the capture starts without a target file and photoPath
			// stays null, which CopyPhotoTask treats as nothing to copy.
			if (activity.photoPath != null) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.photoPath)));
			}
			activity.startActivityForResult(intent, activity.REQUEST_CAMERA);
		} else if (v.getId() == R.id.photo_btn) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			activity.startActivityForResult(intent, activity.REQUEST_PICK_PHOTO);
		}
	}
}
