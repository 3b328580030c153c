/*
 * Handles messages for the AC identify activity: message code 1 clears the activated state of its
 * infraredPoint view, and other codes are ignored.
 */
package com.renvolor.identify;

import android.os.Handler;
import android.os.Message;

class StepIdentifyACHandler extends Handler {
    final StepIdentifyACActivity activity;

    StepIdentifyACHandler(StepIdentifyACActivity ctx) {
        activity = ctx;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.infraredPoint.setActivated(false);
        }
    }
}
