/*
 * Covers set-top box, DVD, fan and amplifier keys, device settings, the battery and audio test
 * screens and the fixed-code pad. Most tests save a device with "NAME:codesystem:code" buttons,
 * open the screen picked for it, click a key and compare the IR emitter shadow's log with frame
 * for the expected code. Settings tests change a device on a settings screen, then clear
 * RemoteRegistry.devices and reload through getItems, so the check sees stored values rather than
 * objects in memory. The battery and audio tests wait up to 5 s for output instead of reading it
 * right after the click.
 */
package com.renvolor.device;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.renvolor.RemoteRegistry;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.InputSource;
import com.renvolor.device.cable.CableGeneralActivity;
import com.renvolor.IrEmitterShadow;
import com.renvolor.hardware.ShadowPcmTrack;
import com.renvolor.test.AudioTestActivity;
import com.renvolor.test.BatteryTestActivity;
import com.yidiwpaizhao.remote.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Set-top box, DVD, fan, settings, battery and audio test screens and the fixed-code pad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {IrEmitterShadow.class, ShadowPcmTrack.class})
public class OtherRemotesTest extends RemoteTestSupport {

	@Test
	public void channelTwelveOnTheSetTopBoxPadSendsOneThenTwo() throws Exception {
		// The cable_number key opens a dialog with a number grid. Adapter positions 0 and 1 are
		// the keys expected to send the saved "1" and "2" buttons.
		CableGeneralActivity box = open(save("CABLE", "HUAWEI", "EC2108", "1:uPD6121G:01 00 01", "2:uPD6121G:01 00 02"));
		box.findViewById(R.id.cable_number).performClick();
		GridView pad = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_num_grid);
		// Each view comes straight from the adapter with no view to reuse, so each click runs on a
		// fresh key view.
		pad.getAdapter().getView(0, null, pad).performClick();
		pad.getAdapter().getView(1, null, pad).performClick();

		assertEquals(sent(), 2, IrEmitterShadow.sent.size());
		assertArrayEquals(frame("uPD6121G", "01 00 01"), IrEmitterShadow.sent.get(0));
		assertArrayEquals(frame("uPD6121G", "01 00 02"), IrEmitterShadow.sent.get(1));
	}

	@Test
	public void dvdMenuKeyOnItsSecondPage() throws Exception {
		DeviceDvdActivity dvd = open(save("DVD", "SONY", "DVP-1", "UP:uPD6121G:02 00 1A"));
		((ViewPager) dvd.findViewById(R.id.viewpager)).setCurrentItem(1);
		// After paging, the menu-up key is looked up in the second page's own view.
		dvd.pageViews.get(1).findViewById(R.id.dvd_menu_up).performClick();

		assertEquals(sent(), 1, IrEmitterShadow.sent.size());
		assertArrayEquals(frame("uPD6121G", "02 00 1A"), IrEmitterShadow.sent.get(0));
	}

	@Test
	public void fanSpeedKeySendsUp() throws Exception {
		DeviceFanActivity fan = open(save("FAN", "MIDEA", "F1", "POWER:uPD6121G:08 00 01", "UP:uPD6121G:08 00 02"));
		fan.findViewById(R.id.fan_command_up).performClick();

		// Only the last frame is checked, so anything sent earlier, on opening or by the key, does
		// not change the result.
		int last = IrEmitterShadow.sent.size() - 1;
		assertArrayEquals(sent(), frame("uPD6121G", "08 00 02"), IrEmitterShadow.sent.get(last));
	}

	@Test
	public void fanSweepKeySendsOnlySweep() throws Exception {
		DeviceFanActivity fan = open(save("FAN", "MIDEA", "F1", "POWER:uPD6121G:08 00 01", "SWEPT:uPD6121G:08 00 03"));
		fan.findViewById(R.id.fan_command_sweep_wind).performClick();

		// Exactly one frame is expected, so the sweep key does not send POWER along with SWEPT.
		assertEquals(sent(), 1, IrEmitterShadow.sent.size());
		assertArrayEquals(frame("uPD6121G", "08 00 03"), IrEmitterShadow.sent.get(0));
	}

	@Test
	public void amplifierOkKeySendsOk() throws Exception {
		DevicePAActivity amplifier = open(save("PA", "YAMAHA", "A1", "OK:uPD6121G:7A 85 2A"));
		amplifier.findViewById(R.id.pa_ok).performClick();

		assertEquals(sent(), 1, IrEmitterShadow.sent.size());
		assertArrayEquals(frame("uPD6121G", "7A 85 2A"), IrEmitterShadow.sent.get(0));
	}

	@Test
	public void catalogueFanSpeedKeySendsItsOwnFrame() throws Exception {
		// The only saved key uses a protocol the generator lacks. The expected "10 EF 85" is not
		// among the saved buttons, so it can only come from the update run on the settings screen.
		InputSource fan = save("FAN", "MIDEA", "FS40-13ER", "POWER:NO-SUCH-PROTOCOL:00:100 200 300 400");
		Robolectric.buildActivity(DeviceSettingsActivity.class, new Intent().putExtra("device_id", fan.getId())).setup()
				.get().findViewById(R.id.updateSettings).performClick();

		DeviceFanActivity screen = open(fan);
		screen.findViewById(R.id.fan_command_up).performClick();
		int last = IrEmitterShadow.sent.size() - 1;
		assertArrayEquals(sent(), frame("uPD6121G", "10 EF 85"), IrEmitterShadow.sent.get(last));
	}

	@Test
	public void repeatCountOfThreeIsKeptAndSendsThePowerFrameThreeTimes() throws Exception {
		InputSource tv = save("TV", "SONY", "KDL-40", "POWER:uPD6121G:FF 00 44");
		DeviceSettingsAdvancedActivity advanced = Robolectric.buildActivity(DeviceSettingsAdvancedActivity.class,
				new Intent().putExtra("device_id", tv.getId())).setup().get();
		((SeekBar) advanced.findViewById(R.id.remote_settings_seekbar_power_repeat_count)).setProgress(3);
		// Reloading from the store makes the opened screen see the count that was kept, not a
		// value changed only in memory.
		RemoteRegistry.devices = null;
		ServiceProvider.getInstance().getLocalStore().getItems();

		DeviceTVActivity screen = open(RemoteRegistry.findDeviceById(tv.getId()));
		screen.findViewById(R.id.tv_power).performClick();

		assertEquals(sent(), 1, IrEmitterShadow.sent.size());
		// repeated joins copies end to end. A frame of n durations becomes one pattern of 3n, sent
		// in a single transmit rather than three.
		assertArrayEquals(repeated(frame("uPD6121G", "FF 00 44"), 3), IrEmitterShadow.sent.get(0));
	}

	@Test
	public void repeatAndDigitSwitchesAreKeptAndRepeatSendsKeysTwice() throws Exception {
		InputSource box = save("CABLE", "HUAWEI", "EC2108", "OK:uPD6121G:01 00 05");
		DeviceSettingsActivity settings = Robolectric.buildActivity(DeviceSettingsActivity.class,
				new Intent().putExtra("device_id", box.getId())).setup().get();
		// One click flips each switch. The channel switch is expected to leave a channel digit of
		// 3.
		settings.findViewById(R.id.channel_switch).performClick();
		settings.findViewById(R.id.repeat_switch).performClick();
		RemoteRegistry.devices = null;
		ServiceProvider.getInstance().getLocalStore().getItems();
		InputSource kept = RemoteRegistry.findDeviceById(box.getId());
		assertEquals(3, kept.getChannelDigit());
		settings = Robolectric.buildActivity(DeviceSettingsActivity.class,
				new Intent().putExtra("device_id", box.getId())).setup().get();
		// A fresh settings screen shows the switch_on drawable only if the repeat setting was
		// stored.
		assertEquals(R.drawable.switch_on, shadowOf(((ImageView) settings.findViewById(R.id.repeat_switch)).getDrawable()).getCreatedFromResId());

		CableGeneralActivity screen = open(kept);
		((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
		// OK sits on the second page, so the pager is moved first. The frame is expected twice
		// within one pattern.
		screen.pageViews.get(1).findViewById(R.id.cable_ok).performClick();
		assertArrayEquals(sent(), repeated(frame("uPD6121G", "01 00 05"), 2), IrEmitterShadow.sent.get(0));
	}

	@Test
	public void uploadSettingsReachesTheServerAndDeleteRemovesTheDevice() throws Exception {
		InputSource tv = save("TV", "SONY", "KDL-40", "POWER:uPD6121G:FF 00 44");
		DeviceSettingsActivity settings = Robolectric.buildActivity(DeviceSettingsActivity.class,
				new Intent().putExtra("device_id", tv.getId())).setup().get();
		settings.findViewById(R.id.saveSettings).performClick();
		// The server keys settings by "type/maker/model", and only the prefix of the first stored
		// value is checked.
		Map<String, String> stored = server.phones.deviceSettings.get("TV/SONY/KDL-40");
		assertTrue(String.valueOf(server.phones.deviceSettings), stored != null
				&& stored.values().iterator().next().startsWith("ConsumerLongRepeatCount:1,"));

		settings.findViewById(R.id.deleteDevice).performClick();
		// Deletion waits for the dialog's OK, and idling then runs the posted removal.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		shadowOf(getMainLooper()).idle();
		assertNull(RemoteRegistry.findDeviceById(tv.getId()));
		// The second lookup, after a reload, shows the device is gone from the store and not only
		// from the cached list.
		RemoteRegistry.devices = null;
		ServiceProvider.getInstance().getLocalStore().getItems();
		assertNull(RemoteRegistry.findDeviceById(tv.getId()));
	}

	@Test
	public void updateFromTheServerReplacesTheButtons() throws Exception {
		InputSource tv = save("TV", "SAMSUNG", "UA55ES8000", "POWER:NO-SUCH-PROTOCOL:00:100 200 300 400");
		DeviceSettingsActivity settings = Robolectric.buildActivity(DeviceSettingsActivity.class,
				new Intent().putExtra("device_id", tv.getId())).setup().get();
		settings.findViewById(R.id.updateSettings).performClick();
		// The digit is read from the same object handed to the settings screen, with no reload, so
		// the update changes that instance.
		assertEquals(3, tv.getChannelDigit());

		DeviceTVActivity screen = open(tv);
		screen.findViewById(R.id.tv_power).performClick();
		// Power now sends a TC9012F frame in place of the saved pulse-list button.
		assertArrayEquals(sent(), frame("TC9012F", "07 07 08"), IrEmitterShadow.sent.get(0));
	}

	@Test
	public void batteryTestFromTheTitleSendsVolumeDown() throws Exception {
		DeviceTVActivity screen = open(save("TV", "SONY", "KDL-40", "VOL-:uPD6121G:FF 00 03"));
		screen.findViewById(R.id.tv_title).performLongClick();
		// A long click on the title starts the battery test. Its intent is taken from the
		// application shadow and used to build that screen.
		Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		BatteryTestActivity test = Robolectric.buildActivity(BatteryTestActivity.class, intent).setup().get();
		((EditText) test.findViewById(R.id.setting_transmit_count)).setText("1");
		test.findViewById(R.id.setting_start_countDown).performClick();

		// Polls in 20 ms steps. If nothing arrives, get(0) throws an index error before the array
		// comparison runs.
		long end = System.currentTimeMillis() + 5000;
		while (IrEmitterShadow.sent.isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertArrayEquals(sent(), frame("uPD6121G", "FF 00 03"), IrEmitterShadow.sent.get(0));
	}

	@Test
	public void audioTestPlaysAStereoSineInAntiPhase() throws Exception {
		AudioTestActivity test = Robolectric.buildActivity(AudioTestActivity.class).setup().get();
		((EditText) test.findViewById(R.id.editTextSine)).setText("441");
		test.findViewById(R.id.button_audioTest_playSine).performClick();
		long end = System.currentTimeMillis() + 5000;
		while (ShadowPcmTrack.writes.isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		test.findViewById(R.id.button_audioTest_stop).performClick();

		short[] pcm = ShadowPcmTrack.writes.get(0);
		// pcm[2] is the left sample of the second stereo frame, and it must be above zero, so the
		// start of the output is not silent.
		assertTrue(pcm[2] > 0);
		for (int i = 0; i < 200; i += 2) {
			// Over the first 100 stereo frames, each right sample is the negated left sample,
			// within a tolerance of 1.
			assertEquals(-pcm[i], pcm[i + 1], 1);
		}
	}

	@Test
	public void fixedCodePadSendsItsNecCode() throws Exception {
		DeviceOldIRActivity pad = Robolectric.buildActivity(DeviceOldIRActivity.class).setup().get();
		// The pad opens with no device. Its button is expected to give the same uPD6121G "FF 00
		// 44" frame the TV tests use for POWER.
		pad.findViewById(R.id.btn_0051).performClick();

		assertArrayEquals(sent(), frame("uPD6121G", "FF 00 44"), IrEmitterShadow.sent.get(0));
	}
}
