package com.renvolor.user;

import android.net.Uri;
import android.os.AsyncTask;

import com.renvolor.util.PhotoUtil;

import java.io.File;

/**
 * Copies the camera photo at photoPath, made smaller, into the app's files/dcim, then opens the
 * crop on the copy.
 */
class CopyPhotoTask extends AsyncTask<Void, Void, File> {
	final EditUserInfoActivity activity;

	CopyPhotoTask(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected File doInBackground(Void... params) {
		if (activity.photoPath == null) {
			return null;
		}
		File copy = new File(activity.getFilesDir(), "dcim" + File.separator + System.currentTimeMillis() + ".jpg");
		if (PhotoUtil.compressFile(new File(activity.photoPath), copy, true)) {
			return copy;
		}
		return null;
	}

	@Override
	protected void onPostExecute(File copy) {
		if (copy != null) {
			activity.cropImage(Uri.fromFile(copy));
		}
	}
}
