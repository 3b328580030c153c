/*
 * Handles messages for the identify activity: message code 1 clears the activated state of its
 * infraredPoint view, and other codes are ignored.
 */
package com.renvolor.identify;

import android.os.Handler;
import android.os.Message;

class StepIdentifyHandler extends Handler {
    final StepIdentifyActivity activity;

    StepIdentifyHandler(StepIdentifyActivity ctx) {
        activity = ctx;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.infraredPoint.setActivated(false);
        }
    }
}
