package com.renvolor.identify;

import android.os.AsyncTask;

import com.testin.agent.TestinAgent;
import com.renvolor.data.Favorite;

/**
 * params[0] must be a String. The upload runs in the background, and handleRecognitionResult gets the
 * result and name on the main thread.
 */
class BitmapUploadTask extends AsyncTask {

	private String name;

	final TakePhotoActivity activity;

	BitmapUploadTask(TakePhotoActivity activity) {
		super();
		this.activity = activity;
	}

	protected Favorite uploadBitmap(Object... params) {
		Favorite result = null;
		// Any exception yields a null result, which is reported to TestinAgent. handleRecognitionResult
		// still runs, with null.
		try {
			result = activity.uploadImage((String) params[0]);
		} catch (Exception e) {
			e.printStackTrace();
			Throwable throwable = new Throwable(e);
			String stringException = new String("uploadBitmap : out of memeory.");
			TestinAgent.uploadException(activity.getApplicationContext(),stringException , throwable);
		}
		return result;
	}

	protected void onUploadResult(Favorite results) {
		activity.handleRecognitionResult(results, name);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return uploadBitmap(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onUploadResult((Favorite) result);
	}

	/**
	 * Must be called before execute, since the name is read in onPostExecute.
	 */
	public void setName(String name) {
		this.name = name;
	}
}
