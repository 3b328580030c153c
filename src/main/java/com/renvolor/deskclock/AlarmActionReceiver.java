package com.renvolor.deskclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The alert's listener for snooze, dismiss and kill broadcasts.
 */
class AlarmActionReceiver extends BroadcastReceiver {

    final AlarmAlertFullScreen activity;

    AlarmActionReceiver(AlarmAlertFullScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.renvolor.deskclock.ALARM_SNOOZE".equals(action))
            this.activity.snooze();
        else if ("com.renvolor.deskclock.ALARM_DISMISS".equals(action))
            this.activity.dismissAlarm(false);
        else
            // alarm_killed: the ringing already stopped, so the alert only closes.
            this.activity.dismissAlarm(true);
    }
}
