package com.renvolor.identify;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.normelor.lib.util.SystemOut;

/**
 * Handler built with the no-argument constructor, so messages run on the thread that created it.
 * Message 1 uploads a saved photo, 3 shows it, and 4 rotates it by the mask.
 */
class TakePhotoHandler extends Handler {

	final TakePhotoActivity activity;

	TakePhotoHandler(TakePhotoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				String param = (String) msg.obj;
				// Each saved photo replaces activity.photoTask. The previous task is not cancelled
				// here.
				activity.photoTask = new RecognitionTask(activity);
				activity.photoTask.setImagePath((String) msg.obj);
				activity.photoTask.execute(param);
				activity.onPhotoSaved(param);
			}
			break;
		case 3:
			if (msg.obj != null) {
				// Corners are hidden and rotation reset before the new image shows, so a rotation
				// from message 4 does not carry over.
				activity.cornerTopLeft.setVisibility(View.INVISIBLE);
				activity.cornerTopRight.setVisibility(View.INVISIBLE);
				activity.cornerBottomLeft.setVisibility(View.INVISIBLE);
				activity.cornerBottomRight.setVisibility(View.INVISIBLE);
				activity.photoView.setRotation(0f);
				String param = (String) msg.obj;
				Bitmap bitMap = activity.loadBitmap(param);
				activity.photoView.setImageBitmap(bitMap);
				activity.resultLayout.setVisibility(View.VISIBLE);
				activity.isCapturing = false;
			}
			break;
		case 4:
			// maskParams needs exactly 7 entries: [0] is the angle in degrees, applied negated,
			// and [5], [6] are the pivot. The pivot is scaled, e.g. [5]=200 at scale 1.5 gives
			// pivotX 300.
			if (activity.maskParams.length == 7) {
				SystemOut.print("-----maskParams[5]----"+ activity.maskParams[5]+ "---maskParams[6]---" + activity.maskParams[6]);
				activity.photoView.setPivotX(activity.maskParams[5] * activity.scale);
				activity.photoView.setPivotY(activity.maskParams[6] * activity.scale);
				activity.photoView.setRotation(-(activity.maskParams[0]));
				activity.drawMask(activity.maskParams);
			}
			break;
		}

	}

}
