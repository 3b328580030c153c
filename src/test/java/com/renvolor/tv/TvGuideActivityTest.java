/*
 * Runs the TV guide and programme screens under Robolectric against a seeded local store that
 * holds one saved set-top box. The tests check what the guide lists, which IR commands a tapped
 * channel sends, that a favourite outlives reopening, and that a programme reminder schedules an
 * alarm and posts its notification. Before each test, setUp fixes the clock and saves the box;
 * openGuide then launches the guide with that box's id and waits for its spinner to go before any
 * row is read. IR output is read from IrEmitterShadow.sent and its commands() list, which tests
 * clear between taps.
 */
package com.renvolor.tv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.renvolor.IrEmitterShadow;
import com.renvolor.TestState;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.DeviceManager;
import com.renvolor.data.InputSource;
import com.renvolor.deskclock.DeviceInfo;
import com.yidiwpaizhao.remote.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = IrEmitterShadow.class)
public class TvGuideActivityTest extends TestState.WithServer {
	/**
	 * Saved in setUp; openGuide passes its getId() as the "device_id" extra, so every guide opened
	 * through openGuide drives this box.
	 */
	private InputSource box;

	@Before
	public void setUp() throws Exception {
		// 10 o'clock here: CCTV5's 体育新闻 (00:00-18:00) is on and 足球之夜 (18:00) is next, the same day
		TestState.clockAt(10);
		// The box has to be in the local store before any guide opens, because the guide is given
		// only its id.
		box = setTopBox();
	}

	/** A saved set-top box whose digit keys send NEC frames with the digit as command byte. */
	public static InputSource setTopBox() {
		InputSource box = new InputSource("客厅", "CABLE", "SHCT", "STB_1");
		// Three parallel strings are built, one entry per digit from 0 to 9, in the same order.
		StringBuilder names = new StringBuilder(), types = new StringBuilder(), codes = new StringBuilder();
		for (int digit = 0; digit <= 9; digit++) {
			// Names are joined with "=" while types and codes use ","; the first entry gets no
			// separator, so names ends as "0=1=…=9".
			String separator = digit == 0 ? "" : "=";
			names.append(separator).append(digit);
			types.append(digit == 0 ? "" : ",").append("uPD6121G");
			// Appending the digit to "00 FF 0" works only because each digit is one character,
			// giving "00 FF 00" through "00 FF 09"; commands() later reports these digits back.
			codes.append(digit == 0 ? "" : ",").append("00 FF 0").append(digit);
		}
		// The description and the detail both get the same names string; the brand gets the types
		// and the series gets the codes.
		box.setPort(10);
		box.setDescription(names.toString());
		box.setDetail(names.toString());
		box.setBrand(types.toString());
		box.setSeries(codes.toString());
		DeviceManager store = ServiceProvider.getInstance().getLocalStore();
		// Both store lists are read before addItem, and favouriteSurvivesReopening repeats these
		// same two reads after TestState.reset.
		store.getItems(); // loaded as the main screen does
		store.getSchedules();
		store.addItem(box);
		return box;
	}

	/**
	 * Polls up to 500 times with a 20 ms sleep, about 10 seconds in all, and after each sleep runs
	 * the queued main-looper work so background loading can post its results. The assertion then
	 * fails unless the view ended GONE, so INVISIBLE or a spinner still showing both fail.
	 */
	private static void await(View progress) throws InterruptedException {
		for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(View.GONE, progress.getVisibility());
	}

	private ActivityController<TvGuideActivity> openGuide() throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvGuideActivity.class)
				.putExtra("device_id", box.getId().longValue());
		// setup() takes the activity through create, start and resume before the wait begins.
		ActivityController<TvGuideActivity> controller = Robolectric.buildActivity(TvGuideActivity.class, intent).setup();
		await(controller.get().findViewById(R.id.progress_bar));
		return controller;
	}

	@Test
	public void volumeKeyInAGuideWithoutSetTopBoxSendsNothing() throws Exception {
		// No "device_id" extra is given, so this guide has no set-top box to send through.
		TvGuideActivity guide = Robolectric.buildActivity(TvGuideActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TvGuideActivity.class)).setup().get();
		await(guide.findViewById(R.id.progress_bar));

		// The key must still be consumed (onKeyDown returns true) even though no frame reaches the
		// emitter.
		assertTrue(guide.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(IrEmitterShadow.sent.isEmpty());
	}

	/** The guide's row of a channel in a group, bound by its adapter. */
	private static View row(TvGuideActivity guide, int group, String name) {
		// Looks the channel up by its exact name through the adapter, then binds a fresh row with
		// no convertView and no parent. Group 0 holds favourites, as favouriteSurvivesReopening
		// shows; the other tests look channels up in group 1.
		for (int i = 0; i < guide.adapter.getChildrenCount(group); i++) {
			if (guide.adapter.getChannel(group, i).getName().equals(name)) {
				return guide.adapter.getChildView(group, i, false, null, null);
			}
		}
		// An unknown name fails the test with the group in the message instead of returning null.
		throw new AssertionError(name + " not in group " + group);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void guideListsStandInChannelsWithProgrammeOnNow() throws Exception {
		TvGuideActivity guide = openGuide().get();
		assertEquals(12, guide.adapter.getChildrenCount(1)); // all but another region's channel

		View news = row(guide, 1, "CCTV新闻");
		assertEquals("013", text(news, R.id.collect_id));
		assertEquals("新闻直播间", text(news, R.id.channel_program_name));
		// The time is shown as start-end in HH:mm; for this programme both ends read 00:00.
		assertEquals("00:00-00:00", text(news, R.id.channel_program_time));
		// 上海 is dropped from a channel's shown name
		assertEquals("新闻综合", text(row(guide, 1, "上海新闻综合"), R.id.channel_name));

		// a channel without a programme now shows none
		View music = row(guide, 1, "CCTV音乐");
		assertEquals("015", text(music, R.id.collect_id));
		assertEquals("", text(music, R.id.channel_program_name));
		assertEquals("", text(music, R.id.channel_program_time));
	}

	@Test
	public void tappingChannelSendsItsDigitsOnSetTopBox() throws Exception {
		TvGuideActivity guide = openGuide().get();
		row(guide, 1, "CCTV5").performClick(); // two digits by default
		// At the default of two digits, channel 5 is padded to 0 then 5.
		assertEquals(Arrays.asList(0, 5), IrEmitterShadow.commands());

		// Cleared so that commands() holds only the frames of the next tap.
		IrEmitterShadow.sent.clear();
		// A tap on the inner channel_list_layout sends the channel's digits just as a tap on the
		// row does.
		row(guide, 1, "上海新闻综合").findViewById(R.id.channel_list_layout).performClick();
		assertEquals(Arrays.asList(1, 2, 3), IrEmitterShadow.commands());

		// a three-digit channel raised the box's digit count
		IrEmitterShadow.sent.clear();
		row(guide, 1, "CCTV5").performClick();
		assertEquals(Arrays.asList(0, 0, 5), IrEmitterShadow.commands());
	}

	@Test
	public void favouriteSurvivesReopening() throws Exception {
		ActivityController<TvGuideActivity> controller = openGuide();
		// Tapping the number view toggles the favourite; the channel then shows at the head of
		// group 0.
		row(controller.get(), 1, "湖南卫视").findViewById(R.id.collect_id).performClick();
		assertEquals("湖南卫视", controller.get().adapter.getChannel(0, 0).getName());
		// The first guide is torn down in full before the store is reset, so nothing from it is
		// still open.
		controller.pause().stop().destroy();

		// The store's items and schedules are read again, as in setTopBox, before the guide
		// reopens with the same box id.
		TestState.reset();
		ServiceProvider.getInstance().getLocalStore().getItems();
		ServiceProvider.getInstance().getLocalStore().getSchedules();
		TvGuideActivity reopened = openGuide().get();
		assertEquals(1, reopened.adapter.getChildrenCount(0));
		// The favourite is shown through the number view's activated state; 浙江卫视 is the channel
		// that must stay inactive.
		assertTrue(row(reopened, 1, "湖南卫视").findViewById(R.id.collect_id).isActivated());
		assertFalse(row(reopened, 1, "浙江卫视").findViewById(R.id.collect_id).isActivated());
	}

	/**
	 * Taps a row's programme-list button, checks that the guide started TvProgramActivity, and
	 * builds that screen from the started intent itself so its extras identify the channel; the
	 * looper is then idled so work the screen posted has run.
	 */
	private TvProgramActivity openProgrammes(String channel) throws Exception {
		TvGuideActivity guide = openGuide().get();
		row(guide, 1, channel).findViewById(R.id.program_list_btn).performClick();
		Intent started = shadowOf(guide).getNextStartedActivity();
		assertEquals(TvProgramActivity.class.getName(), started.getComponent().getClassName());
		TvProgramActivity programmes = Robolectric.buildActivity(TvProgramActivity.class, started).setup().get();
		shadowOf(getMainLooper()).idle();
		return programmes;
	}

	@Test
	public void channelWeekGroupsByDay() throws Exception {
		TvProgramActivity programmes = openProgrammes("CCTV5");
		ListView days = programmes.findViewById(R.id.program_group_list);
		assertEquals(7, days.getAdapter().getCount());
		assertEquals(programmes.getString(R.string.today), days.getAdapter().getItem(0));
		String[] names = { "sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday" };
		// DAY_OF_WEEK counts Sunday as 1, so subtracting 1 indexes names; if tomorrow is a Monday
		// (2), names[1] is "monday", which is looked up as a string resource of that name.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		int name = programmes.getResources().getIdentifier(names[tomorrow.get(Calendar.DAY_OF_WEEK) - 1], "string",
				programmes.getPackageName());
		assertEquals(programmes.getString(name), days.getAdapter().getItem(1));
		// two a day from the one on now, today's first (until 18:00)
		ListView list = programmes.findViewById(R.id.program_child_list);
		// Seven days at two programmes a day gives 14 entries.
		assertEquals(14, list.getAdapter().getCount());
		assertEquals("CCTV5", text(programmes.getWindow().getDecorView(), R.id.channel_name));
	}

	@Test
	public void reminderFiresItsNotificationAtItsTime() throws Exception {
		TvProgramActivity programmes = openProgrammes("CCTV5");
		ListView list = programmes.findViewById(R.id.program_child_list);
		// Item 0 is the programme on now, which runs until 18:00, so item 1 is the next one,
		// starting at 18:00.
		ProgramEntry next = (ProgramEntry) list.getAdapter().getItem(1);
		list.getAdapter().getView(1, null, list).findViewById(R.id.calendar_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// This lead time is the one the alarm check below expects: ten minutes.
		dialog.findViewById(R.id.clock_set2).performClick();
		dialog.findViewById(R.id.ok_btn).performClick();

		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// Trigger time is start minus 10 × 60 × 1000 = 600000 ms; for the 18:00 programme this is
		// 17:50.
		assertEquals(next.getStartMillis() - 10 * 60 * 1000, alarm.getTriggerAtMs());
		List<DeviceInfo> listed = ServiceProvider.getInstance().getLocalStore().listAlarms();
		// The saved alarm keeps the programme's title in its getBrand field.
		assertEquals(next.getTitle(), listed.get(0).getBrand());

		// Sending the alarm's PendingIntent and idling the looper stands in for the alarm going
		// off; exactly one notification must then be posted.
		alarm.operation.send();
		shadowOf(getMainLooper()).idle();
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("即将播放：" + next.getTitle(), posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
