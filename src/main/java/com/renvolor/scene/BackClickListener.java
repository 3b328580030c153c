/*
 * Sends a click to the back handling of ChooseRoomActivity, so this button acts the same as the
 * system back key.
 */
package com.renvolor.scene;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ChooseRoomActivity activity;

    BackClickListener(ChooseRoomActivity chooseRoomActivity) {
        activity = chooseRoomActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
