package com.renvolor.deskclock;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Fires an alarm by opening its full-screen alert, or with "cancel_snooze" (the snooze
 * notification's tap) drops the pending snooze and its notification.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra("alarm_id", -1);
        if ("cancel_snooze".equals(intent.getAction())) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(AlarmUtils.alertIntent(context, id));
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
            return;
        }
        AlarmItem alarm = AlarmUtils.getAlarm(context.getContentResolver(), id);
        if (alarm == null) {
            // The alarm was deleted after it was scheduled.
            Log.v("deskclock", "AlarmReceiver: no alarm " + id);
            return;
        }
        Intent alert = new Intent(context, AlarmAlertFullScreen.class);
        alert.putExtra("intent.extra.alarm", alarm);
        alert.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(alert);
    }
}
