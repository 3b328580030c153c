/*
 * Turns handler messages into a headset flag: what 1 sets RemoteRegistry.hardwareController's
 * headset state to true, what 2 sets it to false, and every other code is ignored.
 */
package com.renvolor.hardware;

import android.os.Handler;
import android.os.Message;

import com.renvolor.RemoteRegistry;

class HeadsetStateHandler extends Handler {

    final HeadsetPlugInActivity activity;

    HeadsetStateHandler(HeadsetPlugInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            RemoteRegistry.hardwareController.setHeadsetState(true);
        } else if (msg.what == 2) {
            RemoteRegistry.hardwareController.setHeadsetState(false);
        }
    }

}
