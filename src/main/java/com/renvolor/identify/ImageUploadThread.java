package com.renvolor.identify;

import com.renvolor.app.AppStorage;

/**
 * Starts a fresh RecognitionTask: regularImagePath becomes the name reported to onUploadFinished,
 * and uploadBitmap receives "regular_image.jpg".
 */
class ImageUploadThread extends Thread {

	final TakePhotoActivity activity;

	ImageUploadThread(TakePhotoActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.regularImageTask = new RecognitionTask(activity);
		activity.regularImageTask.setImagePath(AppStorage.regularImagePath);
		activity.regularImageTask.execute("regular_image.jpg");
	}

}
