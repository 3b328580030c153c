package com.renvolor.deskclock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

public class AlarmUtils {

    static final String ALARM_ALERT_ACTION = "com.renvolor.deskclock.ALARM_ALERT";

    /**
     * Reads one alarm through the provider. Returns null when no row has this id.
     */
    public static AlarmItem getAlarm(ContentResolver resolver, int id) {
        Cursor cursor = resolver.query(ContentUris.withAppendedId(AlarmContract.CONTENT_URI, id), null, null, null, null);
        AlarmItem alarm = null;
        if (cursor != null) {
            if (cursor.moveToFirst())
                alarm = new AlarmItem(cursor);
            cursor.close();
        }
        return alarm;
    }

    /**
     * Schedules the alarm to fire again at time (ms since the epoch). A new snooze of the same alarm
     * replaces the previous one.
     */
    public static void setSnooze(Context context, int id, long time) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, alertIntent(context, id));
    }

    /**
     * The broadcast that fires the alarm, one per alarm id.
     */
    static PendingIntent alertIntent(Context context, int id) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ALARM_ALERT_ACTION);
        intent.putExtra("alarm_id", id);
        return PendingIntent.getBroadcast(context, id, intent, 0);
    }
}
