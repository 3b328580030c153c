/*
 * Handles a programme alarm broadcast. It reads the programme name and id from the intent, posts a
 * notification that opens the main screen and says the programme is about to play, and then starts
 * a background thread that purges deleted entries from the local store.
 */
package com.renvolor.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yidiwpaizhao.remote.R;
import com.renvolor.activity.MainFragmentActivity;

@SuppressLint("NewApi")
public class AlarmReceiver extends BroadcastReceiver {
	
	private void startSyncThread() {
        AlarmSyncThread syncThread = new AlarmSyncThread(this);
        syncThread.start();
	}

    /**
     * The id serves both as the notification's number and as its notification id, so an alarm with
     * the same id replaces an earlier notification and different ids stack.
     */
    private void showNotification(Context context, String text, int number) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, MainFragmentActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_clock_strip_desk_clock)
                .setTicker("即将播放：" + text)
                .setContentTitle("一拍遥控")
                .setContentText("即将播放：" + text)
                .setContentIntent(pendingIntent)
                .setNumber(number).build();

        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(number, notification);
    }

	@Override
	public void onReceive(Context context, Intent intent) {

		String text = intent.getStringExtra("programName");
		// An intent without an id falls back to 0, so such alarms all share one notification slot.
		int number = intent.getIntExtra("id", 0);
		
        showNotification(context, text, number);
		
		// The purge is started after the notification is shown and runs on its own thread, so the
		// receiver does not wait for store work.
		startSyncThread();
	}
}
