/*
 * Forwards channel list events to TvGuideActivity. Selecting a channel switches to its number, and
 * a check-state change updates the favorites. A focus change opens TvProgramActivity for a result.
 */
package com.renvolor.tv;

import android.content.Intent;
import android.os.Bundle;

import com.renvolor.adapter.ItemSelectListener;

class ChannelEventListener implements ItemSelectListener {
    final TvGuideActivity activity;

    ChannelEventListener(TvGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(Channel entry) {
        activity.channelChange(entry.getNumber());
    }

    @Override
    public void onSelectionChanged(Channel entry, boolean checked) {
        activity.addFavoratedChannelItems(entry, checked);
    }

    @Override
    public void onFocusChanged(Channel entry, boolean checked) {
        Intent intent = new Intent(activity, TvProgramActivity.class);
        Bundle bundle = new Bundle();
        // The check state is passed as the "isAdded" extra, and the result returns to the guide
        // activity under request code 1.
        bundle.putBoolean("isAdded", checked);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
    }

}
