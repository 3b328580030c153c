package com.renvolor.identify;

import android.hardware.Camera;
import android.util.Log;

import com.renvolor.app.AppStorage;
import com.renvolor.preview.PreviewBuffer;

/**
 * Captures the current preview frame once focus settles and starts recognition on it.
 */
class TakePhotoAutoFocusCallback implements Camera.AutoFocusCallback {
    final TakePhotoActivity activity;

    TakePhotoAutoFocusCallback(TakePhotoActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Later focus callbacks are ignored, so only one photo is processed.
        if (!activity.photoTaken) {
            activity.photoTaken = true;
            if (success) {
                Log.d("autoFocus", " success success success success success success");
            } else {
                Log.d("autoFocus", " failed failed failed failed failed");
            }

            // Copies the frame, so preview frames arriving later cannot overwrite it during
            // saving.
            byte[] buffer = (byte[]) PreviewBuffer.bytes.clone();
            System.out.println("length = " + buffer.length);
            // Saves even when focus failed; recognition and processPhoto both read this file, so
            // saving comes first.
            activity.saveImage(buffer, AppStorage.flashImagePath);
            activity.resetPreview();
            activity.photoHandler.stop();
            activity.capturing = false;

            activity.recognitionTask = new RecognitionTask(activity);
            activity.recognitionTask.setImagePath(AppStorage.flashImagePath);
            activity.recognitionTask.launch(new Object[]{"flash_image.jpg"});

            activity.processPhoto(AppStorage.flashImagePath);
        }
    }
}
