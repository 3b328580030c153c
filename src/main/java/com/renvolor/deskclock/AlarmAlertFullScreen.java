/*
 * Shows a ringing alarm over the lock screen and lets the user snooze or dismiss it with buttons,
 * with volume, camera and focus keys as the preferences set, or through broadcasts. The alarm
 * comes from the launching intent and is refreshed from the provider. If the provider no longer
 * has it, the snooze button is disabled on resume and snoozing then dismisses. Snooze and dismiss
 * both stop the alert service and finish the screen; snooze first schedules a new time and posts
 * an ongoing notification.
 */
package com.renvolor.deskclock;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.yidiwpaizhao.remote.R;

import java.util.Calendar;

public class AlarmAlertFullScreen extends Activity
{
  /**
   * Registered in onCreate and unregistered in onDestroy; it listens for the killed, snooze and
   * dismiss actions.
   */
  private BroadcastReceiver alarmReceiver = new AlarmActionReceiver(this);
  protected AlarmItem alarm;
  private final String snoozeDurationKey = "snooze_duration";
  private final String volumeButtonSettingKey = "volume_button_setting";
  /**
   * Read from the preference: 1 snoozes, 2 dismisses, any other value ignores the key; the default
   * is 2.
   */
  private int volumeButtonSetting;

  /**
   * True skips cancelling the notification and stopping the alert service, and only closes the
   * screen.
   */
  void dismissAlarm(boolean paramBoolean)
  {
    if (!paramBoolean)
    {
      getNotificationManager().cancel(this.alarm.id);
      stopService(new Intent("com.renvolor.deskclock.ALARM_ALERT").setPackage(getPackageName()));
    }
    finish();
  }

  private NotificationManager getNotificationManager()
  {
    return (NotificationManager)getSystemService("notification");
  }

  private void initViews()
  {
    setContentView(LayoutInflater.from(this).inflate(R.layout.alarm_alert, null));
    Button localButton1 = (Button)findViewById(R.id.snooze);
    localButton1.requestFocus();
    localButton1.setOnClickListener(new SnoozeClickListener(this));
    findViewById(R.id.dismiss).setOnClickListener(new DismissClickListener(this));
    showAlertTitle();
  }

  private void showAlertTitle()
  {
    String str = this.alarm.getTitle(this);
    ((TextView)findViewById(R.id.alertTitle)).setText(str);
  }

  /**
   * Only key-up of the volume, camera and focus keys acts. Their key-down events are consumed too,
   * so they never reach the system volume control. Other keys get the default handling.
   */
  public boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
  {
    boolean handled = true;
    boolean isKeyUp = paramKeyEvent.getAction() == KeyEvent.ACTION_UP;
    switch (paramKeyEvent.getKeyCode())
    {
    case KeyEvent.KEYCODE_VOLUME_UP:
    case KeyEvent.KEYCODE_VOLUME_DOWN:
    case KeyEvent.KEYCODE_CAMERA:
    case KeyEvent.KEYCODE_FOCUS:
      // volume and camera keys act according to the user's setting
      if (isKeyUp)
      {
        switch (this.volumeButtonSetting)
        {
        case 1:
          snooze();
          break;
        case 2:
          dismissAlarm(false);
          break;
        default:
          break;
        }
      }
      break;
    default:
      handled = super.dispatchKeyEvent(paramKeyEvent);
      break;
    }
    return handled;
  }

  /**
   * Empty so the back key cannot close the alert.
   */
  public void onBackPressed()
  {
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The parcel extra supplies the id; the copy read from the provider replaces it if it still exists.
    this.alarm = ((AlarmItem)getIntent().getParcelableExtra("intent.extra.alarm"));
    AlarmItem alarm = AlarmUtils.getAlarm(getContentResolver(), this.alarm.id);
    if (alarm != null) this.alarm=alarm;
    SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    // The preference is stored as a string; a non-numeric value would throw here.
    this.volumeButtonSetting = Integer.parseInt(localSharedPreferences.getString("volume_button_setting", "2"));
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window localWindow = getWindow();
    // Show over the lock screen; also turn the screen on and keep it on unless the intent says
    // screen_off.
    localWindow.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    if (!getIntent().getBooleanExtra("screen_off", false))
      localWindow.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
          | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
    initViews();
    IntentFilter localIntentFilter = new IntentFilter("alarm_killed");
    localIntentFilter.addAction("com.renvolor.deskclock.ALARM_SNOOZE");
    localIntentFilter.addAction("com.renvolor.deskclock.ALARM_DISMISS");
    registerReceiver(this.alarmReceiver, localIntentFilter);
  }

  public void onDestroy()
  {
    super.onDestroy();
    Log.v("deskclock", "AlarmAlert.onDestroy()");
    unregisterReceiver(this.alarmReceiver);
  }

  protected void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
    Log.v("deskclock", "AlarmAlert.OnNewIntent()");
    this.alarm = ((AlarmItem)paramIntent.getParcelableExtra("intent.extra.alarm"));
    showAlertTitle();
  }

  /**
   * A deleted alarm disables snooze, which snooze() then treats as a dismiss.
   */
  protected void onResume()
  {
    super.onResume();
    if (AlarmUtils.getAlarm(getContentResolver(), this.alarm.id) == null)
    {
      Button localButton = (Button)findViewById(R.id.snooze);
      localButton.setEnabled(false);
    }
  }

  final void snooze()
  {
    if (!findViewById(R.id.snooze).isEnabled())
    {
      dismissAlarm(false);
      return;
    }
    String duration = PreferenceManager.getDefaultSharedPreferences(this).getString("snooze_duration", "10");
    // Minutes to milliseconds in int arithmetic before widening: the default 10 gives 600000 ms
    // after now.
    long l1 = Integer.parseInt(duration) * 60000 + System.currentTimeMillis();
    AlarmUtils.setSnooze(this, this.alarm.id, l1);
    Calendar localCalendar = Calendar.getInstance();
    this.alarm.getTitle(this);
    localCalendar.setTimeInMillis(l1);
    // Time of day of the next ring, for example 7:05 or 13:40.
    String str2 = String.format("%d:%02d", localCalendar.get(Calendar.HOUR_OF_DAY), localCalendar.get(Calendar.MINUTE));
    Intent localIntent1 = new Intent(this, AlarmReceiver.class);
    localIntent1.setAction("cancel_snooze");
    localIntent1.putExtra("alarm_id", this.alarm.id);
    // The alarm id is both the request code and the notification id, so each alarm keeps its own
    // pending intent and notification, and a later snooze of the same alarm replaces them.
    PendingIntent localPendingIntent = PendingIntent.getBroadcast(this, this.alarm.id, localIntent1, 0);
    NotificationManager localNotificationManager = getNotificationManager();
    Notification localNotification = new Notification(R.drawable.stat_notify_alarm, "已暂停", 0L);
    localNotification.setLatestEventInfo(this, "已暂停", "已将闹钟设置为从现在起 " + str2, localPendingIntent);
    localNotification.flags = (Notification.FLAG_ONGOING_EVENT | localNotification.flags | Notification.FLAG_AUTO_CANCEL);
    localNotificationManager.notify(this.alarm.id, localNotification);
    Log.v("deskclock", " AlarmAlertFullScreen"+"已将闹钟设置为从现在起 "+str2);
    Toast.makeText(this, "已将闹钟设置为从现在起 " + str2, Toast.LENGTH_LONG).show();
    // Stop ringing only after the snooze is scheduled and announced.
    stopService(new Intent("com.renvolor.deskclock.ALARM_ALERT").setPackage(getPackageName()));
    finish();
  }
}
