/*
 * Handler for TvGuideActivity. Message 1 is sent after channel strings arrive, and it starts a
 * ChannelLoadTask; every other message is ignored.
 */
package com.renvolor.tv;

import android.os.Handler;
import android.os.Message;

class ChannelRefreshHandler extends Handler {
    final TvGuideActivity activity;

    ChannelRefreshHandler(TvGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                // A new task is made each time because an AsyncTask instance executes only once.
                new ChannelLoadTask(activity).execute();
                break;
            default:
                break;
        }
    }
}
