/*
 * Tests the alarm alert flow. An alarm row is inserted through the content provider and fired by
 * sending AlarmReceiver the alert broadcast, and the activity intent the receiver starts is used
 * to build AlarmAlertFullScreen. Snooze and dismiss are then checked through the shadow
 * AlarmManager, the NotificationManager and the stopped services. The tests also cover an alarm
 * deleted while its alert is open and one deleted before the alert is built. A plain Application
 * hosts the tests.
 */
package com.renvolor.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmAlertTest {

	/**
	 * JUnit makes a new instance for each test, so these are looked up again for every test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);
	private final NotificationManager notificationManager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);

	private int insertAlarm(String label) {
		ContentValues values = new ContentValues();
		values.put("hour", 7);
		values.put("minutes", 30);
		values.put("message", label);
		// The new row's id is read from the URI that the insert returns; every alarm here is set
		// for 7:30.
		return (int) ContentUris.parseId(app.getContentResolver().insert(AlarmContract.CONTENT_URI, values));
	}

	/** Fires the alarm as the scheduled broadcast does and returns the alert it starts, or null. */
	private ActivityController<AlarmAlertFullScreen> fire(int id) {
		app.sendBroadcast(new Intent(app, AlarmReceiver.class).setAction("com.renvolor.deskclock.ALARM_ALERT").putExtra("alarm_id", id));
		shadowOf(Looper.getMainLooper()).idle();
		// This takes the started intent off the queue, so each fire() sees only the activity that
		// its own broadcast started.
		Intent started = shadowOf(app).getNextStartedActivity();
		// Null means the receiver started nothing, as happens for an id with no row.
		return started == null ? null : Robolectric.buildActivity(AlarmAlertFullScreen.class, started).setup();
	}

	@Test
	public void firedAlarmShowsLabelAndSnoozeSchedulesItAgain() throws Exception {
		int id = insertAlarm("起床");
		AlarmAlertFullScreen alert = fire(id).get();
		assertEquals("起床", ((TextView) alert.findViewById(R.id.alertTitle)).getText().toString());
		assertFalse(((TextView) alert.findViewById(R.id.timeDisplay)).getText().toString().isEmpty());

		long before = System.currentTimeMillis();
		alert.findViewById(R.id.snooze).performClick();
		long after = System.currentTimeMillis();
		assertTrue(alert.isFinishing());
		// The default snooze is 10 minutes.
		ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(alarmManager).getNextScheduledAlarm();
		// The trigger must be 10 minutes after the click, give or take the time the click took:
		// with before at 1,000,000 ms, the lower bound is 1,600,000 ms.
		assertTrue(scheduled.triggerAtTime >= before + 10 * 60000 && scheduled.triggerAtTime <= after + 10 * 60000);
		assertNotNull(shadowOf(notificationManager).getNotification(id));

		// The snooze fires the same alarm's alert again.
		scheduled.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent again = shadowOf(app).getNextStartedActivity();
		// The restarted alert carries the alarm as an AlarmItem extra with the same id.
		assertEquals(id, ((AlarmItem) again.getParcelableExtra("intent.extra.alarm")).id);

		// Tapping the snooze notification cancels the snooze.
		shadowOf(notificationManager).getNotification(id).contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
		assertNull(shadowOf(notificationManager).getNotification(id));
	}

	@Test
	public void dismissEndsTheAlert() {
		int id = insertAlarm("");
		AlarmAlertFullScreen alert = fire(id).get();
		// An empty label shows the default_label string.
		assertEquals(app.getString(R.string.default_label), ((TextView) alert.findViewById(R.id.alertTitle)).getText().toString());
		// Snoozed by a direct call rather than a click, which leaves a notification in place for
		// the next ring.
		alert.snooze();
		assertNotNull(shadowOf(notificationManager).getNotification(id));

		// The snoozed alarm rings again and is dismissed: its notification goes and the ringing stops.
		alert = fire(id).get();
		alert.findViewById(R.id.dismiss).performClick();
		assertTrue(alert.isFinishing());
		assertNull(shadowOf(notificationManager).getNotification(id));
		shadowOf(app).getNextStoppedService(); // the snooze's
		// The first stopped service was taken off the queue above, so this one must be the ringing
		// alert's, with the ALARM_ALERT action.
		assertEquals("com.renvolor.deskclock.ALARM_ALERT", shadowOf(app).getNextStoppedService().getAction());
	}

	@Test
	public void deletedAlarmIsNotShownAndCannotBeSnoozed() {
		int id = insertAlarm("午睡");
		ActivityController<AlarmAlertFullScreen> controller = fire(id);
		// The alert for this id is already open when its row is deleted.
		app.getContentResolver().delete(ContentUris.withAppendedId(AlarmContract.CONTENT_URI, id), null, null);

		// A fired id with no row opens no alert.
		assertNull(fire(id));

		// The open alert notices on resume: snooze is disabled and dismisses instead.
		controller.pause().resume();
		AlarmAlertFullScreen alert = controller.get();
		assertFalse(alert.findViewById(R.id.snooze).isEnabled());
		alert.snooze();
		assertTrue(alert.isFinishing());
		assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
		assertNull(shadowOf(notificationManager).getNotification(id));
	}

	@Test
	public void alarmDeletedBeforeItsAlertOpensShowsItsLabel() {
		int id = insertAlarm("午睡");
		app.sendBroadcast(new Intent(app, AlarmReceiver.class).setAction("com.renvolor.deskclock.ALARM_ALERT").putExtra("alarm_id", id));
		shadowOf(Looper.getMainLooper()).idle();
		// The intent is taken before the row is deleted and the activity is built only afterwards,
		// yet the label must still show while snooze is disabled.
		Intent started = shadowOf(app).getNextStartedActivity();
		app.getContentResolver().delete(ContentUris.withAppendedId(AlarmContract.CONTENT_URI, id), null, null);

		AlarmAlertFullScreen alert = Robolectric.buildActivity(AlarmAlertFullScreen.class, started).setup().get();
		assertEquals("午睡", ((TextView) alert.findViewById(R.id.alertTitle)).getText().toString());
		assertFalse(alert.findViewById(R.id.snooze).isEnabled());
	}
}
