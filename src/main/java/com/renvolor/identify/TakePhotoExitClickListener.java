/*
 * Handles the exit button: releases the camera first, then finishes the activity.
 */
package com.renvolor.identify;

import android.view.View;

class TakePhotoExitClickListener implements View.OnClickListener {
    final TakePhotoActivity activity;

    TakePhotoExitClickListener(TakePhotoActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {
        activity.releaseCamera();
        activity.finish();
    }
}
