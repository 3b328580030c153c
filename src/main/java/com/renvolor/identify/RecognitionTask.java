/*
 * Wraps one BitmapUploadTask with an id and a TakePhotoState, which start at -1 and FREE.
 * setImagePath sets the name passed back with the recognition result. execute runs the upload on
 * AsyncTask's shared thread pool, so uploads from several tasks can overlap, and like any
 * AsyncTask each instance runs once.
 */
package com.renvolor.identify;

import android.os.AsyncTask;

class RecognitionTask {

	private Long taskId;
	private BitmapUploadTask uploadTask;
	private TakePhotoState state;

	final TakePhotoActivity activity;

	public RecognitionTask(TakePhotoActivity activity) {
		super();
		this.activity = activity;
		this.taskId = -1l;
		this.uploadTask = new BitmapUploadTask(activity);
		this.state = TakePhotoState.FREE;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setState(TakePhotoState state) {
		this.state = state;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public void setImagePath(String path) {
		uploadTask.setName(path);
	}

	public void execute(Object... args) {
		uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
	}

	public TakePhotoState getState() {
		return state;
	}
	
	public boolean cancel(){
		// Passing true lets a running upload thread be interrupted.
		return uploadTask.cancel(true);
	}
}
