/*
 * When autofocus completes, captures the current preview frame, saves it to
 * AppStorage.flashImagePath and stops the preview. It then sends that file both to a new
 * RecognitionTask and to the activity's requestRecognition. The activity's busy flag is set first
 * and never cleared here, so any later focus callback does nothing.
 */
package com.renvolor.identify;

import android.hardware.Camera;
import android.util.Log;

import com.renvolor.app.AppStorage;
import com.renvolor.preview.PreviewBuffer;

class TakePhotoAutoFocusCallback implements Camera.AutoFocusCallback {
    final TakePhotoActivity activity;

    TakePhotoAutoFocusCallback(TakePhotoActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (!activity.busy) {
            activity.busy = true;
            if (success) {
                Log.d("autoFocus", " success success success success success success");
            } else {
                Log.d("autoFocus", " failed failed failed failed failed");
            }

            // Takes a private copy of the shared static preview buffer before the preview is
            // stopped.
            byte[] buffer = PreviewBuffer.bytes.clone();
            System.out.println("length = " + buffer.length);
            // Saves even when focus failed; recognition and requestRecognition both read this file, so
            // saving comes first.
            activity.saveFrame(buffer, AppStorage.flashImagePath);
            activity.stopPreviewIfRunning();
            activity.cameraPreview.stop();

            activity.secondTask = new RecognitionTask(activity);
            activity.secondTask.setImagePath(AppStorage.flashImagePath);
            activity.secondTask.execute(new Object[]{"flash_image.jpg"});

            activity.requestRecognition(AppStorage.flashImagePath);
        }
    }
}
