package com.renvolor.identify;

import com.renvolor.app.AppStorage;

/**
 * Starts a fresh RecognitionTask: regularImagePath becomes the name reported to handleRecognitionResult,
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
		activity.firstTask = new RecognitionTask(activity);
		activity.firstTask.setImagePath(AppStorage.regularImagePath);
		activity.firstTask.execute("regular_image.jpg");
	}

}
