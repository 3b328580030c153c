/*
 * Launches MainFragmentActivity under Robolectric and checks what its screens show: the scene
 * tab's seeded scenes, saved devices grouped by room with a last-used text, the audio-test menu
 * item and the update dialog. Static state is reset before each test. Each launch idles the main
 * looper so posted work finishes before views are read, and texts are collected from the pager
 * with Start.visibleTexts.
 */
package com.renvolor.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.qihoo.appstore.updatelib.a_2;
import com.qihoo.appstore.updatelib.ad;
import com.renvolor.RemoteRegistry;
import com.renvolor.Start;
import com.renvolor.TestState;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.InputSource;
import com.renvolor.test.AudioTestActivity;
import com.yidiwpaizhao.remote.R;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {

	@Before
	public void freshApp() throws Exception {
		// Statics survive between tests in the same JVM, so each test starts from a reset app.
		TestState.reset();
	}

	private MainFragmentActivity launch() {
		MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		// setup() drives the activity through create, start and resume; idling then runs anything
		// those steps posted.
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	@Test
	public void launchShowsSeededScenesInSceneTab() {
		MainFragmentActivity activity = launch();
		assertEquals(activity, RemoteRegistry.mainActivity);
		activity.findViewById(R.id.tab_activity).performClick();
		shadowOf(getMainLooper()).idle();

		List<String> texts = Start.visibleTexts(activity.findViewById(R.id.pager));
		assertTrue(texts.toString(), texts.contains("Watch TV(客厅)"));
		assertTrue(texts.toString(), texts.contains("Online Video(客厅)"));
		assertTrue(texts.toString(), texts.contains("Watch Disk(客厅)"));
	}

	@Test
	public void savedDeviceShowsUnderItsRoomInDeviceTab() {
		InputSource tv = new InputSource("Bedroom", "TV", "Sony", "KDL-40");
		// Stored before launch, so the device list is built with this device in it.
		ServiceProvider.getInstance().getLocalStore().addItem(tv);
		MainFragmentActivity activity = launch();

		List<String> texts = Start.visibleTexts(activity.findViewById(R.id.pager));
		assertTrue(texts.toString(), texts.contains("Bedroom"));
	}

	@Test
	public void deviceUsedFortyFiveDaysAgoReadsOneMonthAgo() {
		InputSource tv = new InputSource("Bedroom", "TV", "Sony", "KDL-40");
		Calendar used = Calendar.getInstance();
		used.add(Calendar.DAY_OF_MONTH, -45);
		// Builds the alias as year-month-day with no zero padding plus " 0:0", adding 1 because
		// Calendar months start at 0; 45 days back must read as one month ago.
		tv.setAlias(used.get(Calendar.YEAR) + "-" + (used.get(Calendar.MONTH) + 1) + "-" + used.get(Calendar.DAY_OF_MONTH) + " 0:0");
		ServiceProvider.getInstance().getLocalStore().addItem(tv);
		MainFragmentActivity activity = launch();

		List<String> texts = Start.visibleTexts(activity.findViewById(R.id.pager));
		assertTrue(texts.toString(), texts.contains("使用于1个月 前"));
	}

	@Test
	public void menuOpensAudioTest() {
		MainFragmentActivity activity = launch();
		shadowOf(activity).clickMenuItem(R.id.action_audio_test);

		assertEquals(AudioTestActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void launchOffersAnUpdateOnlyWhenTheStoreHasOne() {
		launch();
		// The first launch, with no update set, must show no dialog.
		assertNull(ShadowDialog.getLatestDialog());

		a_2 update = new a_2();
		update.a = true;
		update.c = "2.0";
		ad.setAvailable(update);
		launch();
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
		assertEquals("A new version is available: 2.0. Download now?", message.getText().toString());
		// The available update is static, so it is cleared to keep later tests from seeing it.
		ad.setAvailable(null);
	}
}
