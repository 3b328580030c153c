package com.renvolor.preview;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

/**
 * Shares one camera by reference count. Release is retried on its own thread through message 1
 * until releaseTime has passed.
 */
public class CameraHolder {
	private long releaseTime = 0;

	private static CameraHolder instance;

	private Camera camera;

	private Camera.Parameters parameters;

	private int refCount = 0;

	private final Handler handler;

	private CameraHolder() {
		final HandlerThread handlerThread = new HandlerThread("CameraHolder");
		handlerThread.start();
		handler = new ReleaseHandler(this, handlerThread.getLooper());
	}

	public static synchronized CameraHolder getInstance() {
		if (instance == null) {
			instance = new CameraHolder();
		}
		return instance;
	}

	/**
	 * Releases only when nobody holds the camera. Before releaseTime it retries after the
	 * remaining time, e.g. 300 ms left gives a 300 ms delay.
	 */
	synchronized void tryRelease() {
		if (refCount != 0 || camera == null) {
			return;
		}
		long now = System.currentTimeMillis();
		if (now < releaseTime) {
			handler.sendEmptyMessageDelayed(1, releaseTime - now);
		} else {
			camera.release();
			camera = null;
		}
	}

	/**
	 * Opens or reconnects the camera when nobody holds it; returns null otherwise or if opening fails
	 */
	public synchronized Camera open() {
		Camera result = null;
		// Opens only when refCount is 0, so a second caller gets null until close.
		if (refCount == 0) {
			if (camera == null) {
				try {
					camera = Camera.open();
				} catch (Exception e) {
					Log.e("CameraHolder", "fail to connect Camera", e);
					return result;
				}
				parameters = camera.getParameters();
			} else {
				// An idle open camera is reopened and the parameters read at first open are
				// applied again.
				try {
					camera.stopPreview();
					camera.release();
					camera = null;
					camera = Camera.open();
				} catch (RuntimeException e) {
					Log.e("CameraHolder", "reconnect failed.");
					return result;
				}
				camera.setParameters(parameters);
			}
			refCount++;
			// Cancels any pending delayed release so the returned camera is not freed.
			handler.removeMessages(1);
			releaseTime = 0;
			result = camera;
		}
		return result;
	}

	public synchronized void close() {
		// releaseTime is 0 after open, so tryRelease frees the camera right away.
		refCount--;
		camera.stopPreview();
		tryRelease();

	}

}
