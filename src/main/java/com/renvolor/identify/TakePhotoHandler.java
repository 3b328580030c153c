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
				// Each saved photo replaces activity.firstTask. The previous task is not cancelled
				// here.
				activity.firstTask = new RecognitionTask(activity);
				activity.firstTask.setImagePath((String) msg.obj);
				activity.firstTask.execute(param);
				activity.requestRecognition(param);
			}
			break;
		case 3:
			if (msg.obj != null) {
				// Corners are hidden and rotation reset before the new image shows, so a rotation
				// from message 4 does not carry over.
				activity.topMask.setVisibility(View.INVISIBLE);
				activity.rightMask.setVisibility(View.INVISIBLE);
				activity.leftMask.setVisibility(View.INVISIBLE);
				activity.bottomMask.setVisibility(View.INVISIBLE);
				activity.shareImage.setRotation(0f);
				String param = (String) msg.obj;
				Bitmap bitMap = activity.decodeScaledBitmap(param);
				activity.shareImage.setImageBitmap(bitMap);
				activity.shareLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 4:
			// detectedBox needs exactly 7 entries: [0] is the angle in degrees, applied negated,
			// and [5], [6] are the pivot. The pivot is scaled, e.g. [5]=200 at scale 1.5 gives
			// pivotX 300.
			if (activity.detectedBox.length == 7) {
				SystemOut.print("-----maskParams[5]----"+ activity.detectedBox[5]+ "---maskParams[6]---" + activity.detectedBox[6]);
				activity.shareImage.setPivotX(activity.detectedBox[5] * activity.scale);
				activity.shareImage.setPivotY(activity.detectedBox[6] * activity.scale);
				activity.shareImage.setRotation(-(activity.detectedBox[0]));
				activity.showMaskAnimation(activity.detectedBox);
			}
			break;
		}

	}

}
