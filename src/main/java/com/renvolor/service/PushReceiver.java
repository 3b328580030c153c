/*
 * Receives push SDK broadcasts. A payload broadcast is acknowledged to the push service, decoded
 * to text and handled as a key=value message; a client id broadcast is stored in RemoteRegistry.
 * PicIdentified messages look up a stored reminder by time, download its picture result and either
 * delete the reminder or save its channel and post a notification. PicNotRemote messages find a
 * reminder by end time and post a hint to photograph the remote.
 */
package com.renvolor.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.Channel;
import com.renvolor.data.DeviceManager;
import com.renvolor.data.Favorite;
import com.renvolor.data.Reminder;
import com.renvolor.data.api.ApiClient;
import com.renvolor.identify.PhotoRequestSuccessActivity;

import java.util.List;

@SuppressLint("NewApi")
public class PushReceiver extends BroadcastReceiver {

	/**
	 * Splits the message at its first equals sign, so "a=b=c" gives key "a" and value "b=c"; keys
	 * are compared ignoring case and unknown keys do nothing.
	 */
	private void handlePushMessage(String message) {
		
		// Without an application context no notification can be built, so the message is dropped.
		if (RemoteRegistry.appContext == null || message == null) {
			return;
		}
		
		int index = message.indexOf('=');
		  
		if (index < 0) {
			return;
		}
		
		String key = message.substring(0, index);		
		String value = message.substring(index + 1);
		if (key.equalsIgnoreCase("PicIdentified")) {
			// The value has the form time/brand/model/name, for example "123/A/B/C", which gives
			// time 123 and a channel built from A, B and C; fewer than four parts end handling.
			String[] items = value.split("/");
			if (items.length < 4) {
				return;
			}

			Long time = Long.parseLong(items[0]);
			DeviceManager manager = ServiceProvider.getInstance().getLocalStore();
			// Only the first reminder whose start or end time equals the pushed time is used.
			List<Reminder> reminders = manager.listReminders(false);
			Reminder reminder = null;

			for (int i = 0; i < reminders.size(); i++) {
				Long start = reminders.get(i).getStartTime();
				Long end = reminders.get(i).getEndTime();
				if (start.compareTo(time) == 0 || end.compareTo(time) == 0) {
						reminder = reminders.get(i);
						break;
				}
			}
			
			if (reminder == null) {
				return;
			}
				
			ApiClient client = new ApiClient();
			// The picture result is fetched for the matched reminder; no result means nothing
			// changes and no notification is posted.
			Favorite favorite = client.downloadPicture(reminder);
			if (favorite == null) {
				return;
			}

			// A favorite named deleted deletes the reminder and ends without a
			// notification.
			if (favorite.getName().equals("deleted")) {
				manager.deleteReminder(reminder);
				return;
			}

			if (favorite.getChannel() == null) {
				return;
			}
			
			// The favorite's channel is kept on the reminder before it is stored.
			reminder.setChannel(favorite.getChannel());
			manager.updateReminder(reminder);
			
			String brand = items[1];
			String model = items[2];
			String name = items[3];
			// This channel comes only from the pushed brand, model and name and is used for the
			// notification text, not for what is stored.
			Channel channel = new Channel(brand, model, name);
			
			Context context = RemoteRegistry.appContext;
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		    Intent intent = new Intent(context, PhotoRequestSuccessActivity.class);
		    // Tapping the notification opens the photo request success screen.
		    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);

		    Notification notification = new Notification.Builder(context)
		            .setSmallIcon(R.drawable.icon)
		            .setTicker("您有新识别的遥控器:" + channel.getDisplayName())
		            .setContentTitle("一拍遥控")
		            .setContentText("您有新识别的遥控器:" + channel.getDisplayName())
		            .setContentIntent(pendingIntent)
		            .setNumber(1).build();
		    
		    notification.flags |= Notification.FLAG_AUTO_CANCEL;
		    // Both message kinds notify with id 0, so a newer notification replaces the previous
		    // one.
		    notificationManager.notify(0, notification);
		
		} else if (key.equalsIgnoreCase("PicNotRemote")){
			
			// The value must be a plain long time; anything else ends handling here.
			Long time= new Long(-1);
			try {
				time = Long.parseLong(value);
			} catch (NumberFormatException e) {
				return;
			}
			
			DeviceManager manager = ServiceProvider.getInstance().getLocalStore();
			List<Reminder> reminders = manager.listReminders(false);
			Reminder reminder = null;
			
			for (int i = 0; i < reminders.size(); i++) {
				Long end = reminders.get(i).getEndTime();
				// Unlike PicIdentified, this match uses only the reminder's end time.
				if (end.compareTo(time) == 0 ) {
					reminder = reminders.get(i);
					break;
				}
			}
			
			if(reminder == null)
			{
				return;
			}
			
			Context context = RemoteRegistry.appContext;
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			// This notification has no content intent, so tapping it only dismisses it through
			// auto-cancel.
			Notification notification = new Notification.Builder(context)
		            .setSmallIcon(R.drawable.icon)
		            .setTicker("一拍提示")
		            .setContentTitle("一拍遥控")
		            .setContentText("请拍摄遥控器的遥控器")
		            .setNumber(1).build();
		    
		    notification.flags |= Notification.FLAG_AUTO_CANCEL;
		    notificationManager.notify(0, notification);
		    
		    return;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		// Only the two action codes below are handled; any other action is ignored.
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传（payload）数据
			byte[] payload = bundle.getByteArray("payload");

			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");

			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

			if (payload != null) {
				// The payload bytes are decoded with the platform default charset before parsing.
				String data = new String(payload);
				handlePushMessage(data);
			}
			break;

		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			// The client id is kept in RemoteRegistry.lastKey for use elsewhere.
			RemoteRegistry.lastKey = cid;
			break;

		default:
			break;
		}
	}
}
