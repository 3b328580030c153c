/*
 * List adapter of room names for ChooseRoomActivity. Each row gets a SceneViewHolder, which
 * reaches back through this adapter's activity field to open the device screen.
 */
package com.renvolor.scene;

import android.app.Activity;

import org.normelor.lib.base.AndAdapter;
import org.normelor.lib.base.BaseAdapter;

class SceneAdapter extends BaseAdapter<String> {

    final ChooseRoomActivity activity;

    SceneAdapter(ChooseRoomActivity chooseRoomActivity, Activity hostActivity, int size) {
        super(hostActivity, size);
        activity = chooseRoomActivity;
    }

    @Override
    protected AndAdapter.IViewHolder<String> createViewHolder() {
        return new SceneViewHolder(this);
    }
}
