package com.renvolor.tv;

import java.util.List;

import com.renvolor.listener.Callback;

class ChannelInfoCallback extends Callback {

    final TvGuideActivity activity;

    ChannelInfoCallback(TvGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onData(Object data) {
        // Unchecked cast: ApiClient delivers the raw "number/name/programs" strings. Message 1 makes the handler start a
        // ChannelLoadTask.
        activity.channelInfos = (List<String>) data;
        activity.mHandler.sendEmptyMessage(1);
    }
}
