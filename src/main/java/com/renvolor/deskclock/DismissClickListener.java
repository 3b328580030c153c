/*
 * Forwards a click to dismissAlarm(false), the same call that AlarmActionReceiver makes for the
 * dismiss broadcast.
 */
package com.renvolor.deskclock;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final AlarmAlertFullScreen activity;

    DismissClickListener(AlarmAlertFullScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissAlarm(false);
    }
}
