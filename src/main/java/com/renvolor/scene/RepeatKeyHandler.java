/*
 * Repeats a held key. Each message with a what code from 1 to 4 sends one key event through
 * BaseSceneActivity, then posts the same code to activity.handler again after the interval, so
 * every handled message schedules its own next copy.
 */
package com.renvolor.scene;

import android.os.Handler;
import android.os.Message;

class RepeatKeyHandler extends Handler {

    final BaseSceneActivity activity;

    RepeatKeyHandler(BaseSceneActivity baseSceneActivity) {
        activity = baseSceneActivity;
    }


    @Override
    public void handleMessage(Message msg) {
        // The interval is read again on every message from the first scene action's active
        // settings, so a changed setting takes effect on the next repeat. For example, 200 ms
        // gives five events per second.
        int interval = activity.sceneActions[0].getActiveSettings().getIntervalMs();
        if (msg.what == 1) {
            activity.dispatchKeyUp("VOL+");
            activity.handler.sendEmptyMessageDelayed(1, interval);

        } else if (msg.what == 2) {
            activity.dispatchKeyUp("VOL-");
            activity.handler.sendEmptyMessageDelayed(2, interval);

        } else if (msg.what == 3) {
            activity.dispatchKeyUp("LEFT");
            activity.handler.sendEmptyMessageDelayed(3, interval);

        } else if (msg.what == 4) {
            activity.dispatchKeyUp("RIGHT");
            activity.handler.sendEmptyMessageDelayed(4, interval);
        }
    }
}
