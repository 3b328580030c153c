/*
 * Forwards a click to snooze(), the same call that AlarmActionReceiver makes for the snooze
 * broadcast.
 */
package com.renvolor.deskclock;

import android.view.View;

class SnoozeClickListener implements View.OnClickListener {

    final AlarmAlertFullScreen activity;

    SnoozeClickListener(AlarmAlertFullScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.snooze();
    }
}
