package com.renvolor.preview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on CameraHolder's thread; message 1 retries the release and other messages are ignored.
 */
class ReleaseHandler extends Handler {
	final CameraHolder holder;

	ReleaseHandler(CameraHolder holder, Looper looper) {
		super(looper);
		this.holder = holder;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			holder.tryRelease();
			break;
		default:

		}
	}
}
