/*
 * Each test starts from TestState.reset, saves devices straight into the local store with save,
 * then drives screens through open and next, which build whichever activity an intent names.
 * reloaded clears RemoteRegistry's cached device and profile lists and reads them from the store
 * again, so assertions see what was stored rather than objects kept from earlier in the test.
 * IrEmitterShadow records what is sent, and its commands() list is compared with the command bytes
 * that save put as the last byte of each key code, so each assertion reads as the keys that
 * reached each device.
 */
package com.renvolor.scene;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvolor.IrEmitterShadow;
import com.renvolor.RemoteRegistry;
import com.renvolor.Start;
import com.renvolor.TestState;
import com.renvolor.activity.MainFragmentActivity;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.InputProfile;
import com.renvolor.data.InputSource;
import com.renvolor.data.UserDataDbHelper;
import com.renvolor.tv.TvGuideActivity;
import com.yidiwpaizhao.remote.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Scenes are created from the main screen, run their keys on the scene's devices by the
 * scene's routing, and are edited and deleted from their settings screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IrEmitterShadow.class)
public class SceneTest {

	@Before
	public void freshPhone() throws Exception {
		TestState.reset();
	}

	/** Saves a device whose keys send NEC frames ("NAME:command byte") and loads the device list. */
	private static InputSource save(String room, String type, String maker, String... keys) {
		// Each key is written "NAME:byte"; "VOL+:11" gives the name VOL+ and the code "00 FF 11",
		// whose command byte is 0x11.
		String[] names = new String[keys.length], systems = new String[keys.length], codes = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			names[i] = keys[i].split(":")[0];
			// Every key uses the same protocol string.
			systems[i] = "uPD6121G";
			codes[i] = "00 FF " + keys[i].split(":")[1];
		}
		// The model is the maker followed by "-1", for example SONY-1.
		InputSource device = new InputSource(room, type, maker, maker + "-1");
		// The port holds the number of keys.
		device.setPort(keys.length);
		// Key names are joined with "=" into both description and detail; protocols and codes are
		// joined with commas into brand and series, in the same key order.
		device.setDescription(String.join("=", names));
		device.setDetail(String.join("=", names));
		device.setBrand(String.join(",", systems));
		device.setSeries(String.join(",", codes));
		// The device list is read once before addItem, so it is loaded by the time the device is
		// added.
		ServiceProvider.getInstance().getLocalStore().getItems();
		ServiceProvider.getInstance().getLocalStore().addItem(device);
		return device;
	}

	private static <T extends Activity> T open(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	private static <T extends Activity> T next(Activity from) throws Exception {
		return open(shadowOf(from).getNextStartedActivity());
	}

	private static Intent sceneScreen(Class<? extends Activity> screen, String extra, InputProfile scene) {
		// The scene id goes in as a long extra under the caller's key: "activity_id" for the
		// settings screen, "scene_id" for the scene screens.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, scene.getId().longValue());
	}

	/** The scene as the app loads it again from its database. */
	private static InputProfile reloaded(long id) {
		// Clearing both static caches before items and schedules are read again makes the lookup
		// by id reflect what the store returns.
		RemoteRegistry.devices = null;
		RemoteRegistry.remoteProfiles = null;
		ServiceProvider.getInstance().getLocalStore().getItems();
		ServiceProvider.getInstance().getLocalStore().getSchedules();
		return RemoteRegistry.findRemoteProfileById(id);
	}

	private static void press(Activity screen, int id) {
		// Unlike the other helpers, press does not drain the looper.
		screen.findViewById(id).performClick();
	}

	/** Main screen: add, scene, "Watch Disk", the room, OK with the first TV and DVD. */
	private static SceneDvdActivity createWatchDisk() throws Exception {
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		press(main, R.id.add_btn);
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.add_scene).getVisibility());
		press(main, R.id.add_scene);
		shadowOf(getMainLooper()).idle();
		GridView grid = (GridView) main.findViewById(R.id.device_grid);
		// All laid-out tiles are scanned, and any tile showing "Watch Disk" is clicked.
		for (int i = 0; i < grid.getChildCount(); i++) {
			View tile = grid.getChildAt(i);
			if (Start.visibleTexts(tile).contains("Watch Disk")) {
				grid.performItemClick(tile, grid.getPositionForView(tile), 0);
			}
		}
		ChooseRoomActivity rooms = next(main);
		ListView roomList = (ListView) rooms.findViewById(R.id.room_listview);
		// The first room row is built from the adapter itself rather than taken from the list's
		// children, and it must be Bedroom.
		View room = roomList.getAdapter().getView(0, null, roomList);
		assertEquals("Bedroom", ((TextView) room.findViewById(R.id.scene_name)).getText().toString());
		room.findViewById(R.id.scene_layout).performClick();
		ChooseDeviceListActivity devices = next(rooms);
		// OK confirms the chooser's default selection, which is then the device set of the new
		// scene.
		press(devices, R.id.ok_btn);
		return next(devices);
	}

	/** The device chooser of a room's scene, confirmed with the first device of each kind. */
	private static ChooseDeviceListActivity chooseDevices(String type, String room) throws Exception {
		// The chooser is opened directly with the scene name and room as extras.
		ChooseDeviceListActivity devices = open(new Intent(RuntimeEnvironment.getApplication(), ChooseDeviceListActivity.class)
				.putExtra("activity_type", type).putExtra("scene", room));
		press(devices, R.id.ok_btn);
		return devices;
	}

	/**
	 * TV codes 0x10 to 0x13 and DVD codes 0x20 to 0x22 let each recorded command show which device
	 * got the key.
	 */
	private static void tvAndDvd() {
		save("Bedroom", "TV", "SONY", "POWER:10", "VOL+:11", "PLAY:12", "HDMI1:13");
		save("Bedroom", "DVD", "PHILIPS", "POWER:20", "VOL+:21", "PLAY:22");
	}

	@Test
	public void watchDiskSceneSendsDiskKeysToDvdAndVolumeToTv() throws Exception {
		tvAndDvd();
		SceneDvdActivity scene = createWatchDisk();
		assertEquals("Watch Disk", reloaded(scene.scene.getId()).getKey());

		press(scene, R.id.dvd_play);
		scene.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// Play reaches the DVD as 0x22 and the hardware volume key reaches the TV as 0x11.
		assertEquals(Arrays.asList(0x22, 0x11), IrEmitterShadow.commands());
	}

	@Test
	public void movingVolumeToTheDvdSendsItThere() throws Exception {
		tvAndDvd();
		long id = createWatchDisk().scene.getId();

		SceneSettingsActivity settings = open(sceneScreen(SceneSettingsActivity.class, "activity_id", reloaded(id)));
		// By default the volume is routed to the SONY TV.
		assertEquals("SONY", ((TextView) settings.findViewById(R.id.volume_devices_content)).getText().toString());
		press(settings, R.id.volume_devices_content);
		EditSceneSettingItemActivity edit = next(settings);
		// Toggling both switches moves volume from the TV to the DVD, so only 0x21 is sent
		// afterwards.
		press(edit, R.id.first_device_switch);
		press(edit, R.id.second_device_switch);

		SceneDvdActivity scene = open(sceneScreen(SceneDvdActivity.class, "scene_id", reloaded(id)));
		scene.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(Arrays.asList(0x21), IrEmitterShadow.commands());
	}

	@Test
	public void inputSettingSendsThatHdmiKeyToTheTv() throws Exception {
		tvAndDvd();
		long id = createWatchDisk().scene.getId();

		SceneSettingsActivity settings = open(sceneScreen(SceneSettingsActivity.class, "activity_id", reloaded(id)));
		press(settings, R.id.input_devices_content);
		EditSourceSettingItemActivity input = next(settings);
		// Only HDMI1 is offered because the TV was saved with an HDMI1 key and no HDMI2 key.
		assertEquals(View.VISIBLE, input.findViewById(R.id.hdmi1).getVisibility());
		assertEquals(View.GONE, input.findViewById(R.id.hdmi2).getVisibility());
		press(input, R.id.hdmi1_switch);
		press(input, R.id.back_btn);

		SceneDvdActivity scene = open(sceneScreen(SceneDvdActivity.class, "scene_id", reloaded(id)));
		press(scene, R.id.dvd_source);
		// The scene's source button sends the TV's HDMI1 code 0x13 once the input is set.
		assertEquals(Arrays.asList(0x13), IrEmitterShadow.commands());
	}

	@Test
	public void deleteRemovesTheSceneFromStoreAndTab() throws Exception {
		save("客厅", "TV", "SONY", "POWER:10");
		save("客厅", "CABLE", "SHCT", "POWER:30");
		// The room's "Watch TV" schedule is already in the store before its devices are chosen.
		InputProfile watchTv = ServiceProvider.getInstance().getLocalStore().findSchedule("客厅", "Watch TV");
		chooseDevices("Watch TV", "客厅");
		assertTrue(reloaded(watchTv.getId()).isComplete());

		SceneSettingsActivity settings = open(sceneScreen(SceneSettingsActivity.class, "activity_id", watchTv));
		press(settings, R.id.deleteActivity);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertTrue(settings.isFinishing());

		// After deletion the id no longer resolves, and the database keeps two activities.
		assertNull(reloaded(watchTv.getId()));
		List<InputProfile> stored = new UserDataDbHelper(RuntimeEnvironment.getApplication()).getActivities(false);
		assertEquals(2, stored.size());
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		press(main, R.id.tab_activity);
		shadowOf(getMainLooper()).idle();
		List<String> tab = Start.visibleTexts(main.findViewById(R.id.pager));
		assertFalse(tab.toString(), tab.contains("Watch TV(客厅)"));
		assertTrue(tab.toString(), tab.contains("Watch Disk(客厅)"));
	}

	@Test
	public void tvSceneMenuPageSwapsTopButtonsAndReturnsToFirstPageWhenIdle() throws Exception {
		save("客厅", "TV", "SONY", "POWER:10", "HOME:14");
		save("客厅", "CABLE", "SHCT", "POWER:30", "HOME:34");
		chooseDevices("Watch TV", "客厅");
		SceneTvActivity scene = open(BaseSceneActivity.createSceneIntent(
				RemoteRegistry.findRemoteProfile("客厅", "Watch TV"), RuntimeEnvironment.getApplication()));

		// Three seconds pass before switching to page 1, where tv_power sends the box's HOME
		// (0x34).
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		scene.viewPager.setCurrentItem(1);
		press(scene, R.id.tv_power);
		// Robolectric's window never reports the chronometer visible, so its tick is made here.
		Chronometer idle = (Chronometer) scene.findViewById(R.id.tv_chronometer);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		idle.getOnChronometerTickListener().onChronometerTick(idle);
		assertEquals(1, scene.viewPager.getCurrentItem());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		idle.getOnChronometerTickListener().onChronometerTick(idle);
		assertEquals(0, scene.viewPager.getCurrentItem());
		press(scene, R.id.tv_power);
		assertEquals(Arrays.asList(0x34, 0x10), IrEmitterShadow.commands());
	}

	@Test
	public void tvSceneChannelListOpensTheGuideForItsBox() throws Exception {
		save("客厅", "TV", "SONY", "POWER:10");
		InputSource box = save("客厅", "CABLE", "SHCT", "POWER:30");
		chooseDevices("Watch TV", "客厅");
		SceneTvActivity scene = open(BaseSceneActivity.createSceneIntent(
				RemoteRegistry.findRemoteProfile("客厅", "Watch TV"), RuntimeEnvironment.getApplication()));

		press(scene, R.id.tv_channel_list);
		Intent guide = shadowOf(scene).getNextStartedActivity();
		assertEquals(TvGuideActivity.class.getName(), guide.getComponent().getClassName());
		// The guide is opened for the cable box, not the TV, by its id in device_id.
		assertEquals(box.getId(), guide.getSerializableExtra("device_id"));
	}

	@Test
	public void boxSceneTakesTheBoxMakerFromItsName() throws Exception {
		save("Bedroom", "TV", "SONY", "POWER:10");
		save("Bedroom", "NETBOX", "LETV", "POWER:40", "OK:41");
		SceneBoxActivity scene = next(chooseDevices("Online Video", "Bedroom"));

		View ok = scene.findViewById(R.id.activity_box_ok);
		// A LETV box gets the selector_letv_play background for its OK key, while OK still sends
		// 0x41.
		assertEquals(R.drawable.selector_letv_play, shadowOf(ok.getBackground()).getCreatedFromResId());
		ok.performClick();
		assertEquals(Arrays.asList(0x41), IrEmitterShadow.commands());
	}

	@Test
	public void boxSceneOfAnotherMakerKeepsTheLayoutsOkIcon() throws Exception {
		save("Bedroom", "TV", "SONY", "POWER:10");
		save("Bedroom", "NETBOX", "HUAWEI", "POWER:40", "OK:41");
		SceneBoxActivity scene = next(chooseDevices("Online Video", "Bedroom"));

		View ok = scene.findViewById(R.id.activity_box_ok);
		// For a HUAWEI box the OK key keeps no background, and it still sends 0x41.
		assertNull(ok.getBackground());
		ok.performClick();
		assertEquals(Arrays.asList(0x41), IrEmitterShadow.commands());
	}
}
