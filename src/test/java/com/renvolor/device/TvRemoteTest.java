/*
 * Opens TV, smart-TV, Apple-box, projector and set-top box screens from devices saved through
 * save, presses keys and checks the IR emitter shadow's log. With the headset emitter on, it
 * checks the PCM that ShadowPcmTrack kept instead. It also checks which screen class
 * createIntentForDevice picks for each type, maker and model, and how HeadSetListenerService
 * reacts to headset plug broadcasts. tv saves one key the generator knows and one it lacks, so
 * both the generated frame and the pulse-list fallback get exercised.
 */
package com.renvolor.device;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvolor.RemoteRegistry;
import com.renvolor.data.InputSource;
import com.renvolor.device.cable.CableCtActivity;
import com.renvolor.device.cable.CableGeneralActivity;
import com.renvolor.device.cable.CableOcnActivity;
import com.renvolor.hardware.AudioDataGen;
import com.renvolor.hardware.HeadsetPlugInActivity;
import com.renvolor.hardware.HeadsetPlugOutActivity;
import com.renvolor.IrEmitterShadow;
import com.renvolor.Start;
import com.renvolor.hardware.ShadowPcmTrack;
import com.renvolor.service.HeadSetListenerService;
import com.yidiwpaizhao.remote.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A key press on the TV, smart-TV and Apple-box remotes goes out through the phone's
 * emitter or the headset emitter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {IrEmitterShadow.class, ShadowPcmTrack.class})
public class TvRemoteTest extends RemoteTestSupport {

	private InputSource tv() {
		// MUTE names a protocol the generator lacks, so its four listed pulses are all it has to
		// send.
		return save("TV", "SONY", "KDL-40", "POWER:uPD6121G:FF 00 44", "MUTE:NO-SUCH-PROTOCOL:01:100 200 300 400");
	}

	@Test
	public void powerOnNecTvTransmitsItsNecFrameAtItsCarrier() throws Exception {
		DeviceTVActivity screen = open(tv());
		screen.findViewById(R.id.tv_power).performClick();

		assertEquals(sent(), 1, IrEmitterShadow.sent.size());
		assertEquals(38000, (int) IrEmitterShadow.carriers.get(0));
		assertArrayEquals(frame("uPD6121G", "FF 00 44"), IrEmitterShadow.sent.get(0));
	}

	@Test
	public void withTheHeadsetEmitterPluggedInThePatternPlaysAsPcm() throws Exception {
		DeviceTVActivity screen = open(tv());
		// The headset is switched on after the screen opens, so the choice of emitter is made at
		// send time.
		RemoteRegistry.hardwareController.setHeadsetState(true);
		screen.findViewById(R.id.tv_power).performClick();

		long end = System.currentTimeMillis() + 5000;
		while (ShadowPcmTrack.writes.isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// Nothing reaches the IR emitter while the headset is on.
		assertTrue(IrEmitterShadow.sent.isEmpty());
		// The expected PCM is built from the frame with its 200000 end gap, the 38000 carrier and
		// the controller's limit.
		short[] expected = new AudioDataGen().getStereoDataFromPattern(38000, frame("uPD6121G", "FF 00 44"),
				RemoteRegistry.hardwareController.getLimit());
		assertArrayEquals(expected, ShadowPcmTrack.writes.get(0));
	}

	@Test
	public void protocolTheGeneratorLacksFallsBackToThePulseList() throws Exception {
		DeviceTVActivity screen = open(tv());
		screen.findViewById(R.id.tv_mute).performClick();

		// Worked fallback: pulses 100 200 300 400 go out at 38000 as [100, 200, 300, 200000], with
		// the last pulse replaced by the end gap.
		assertEquals(sent(), "38000[100, 200, 300, 200000]\n", sent());
	}

	@Test
	public void keyTheDeviceLacksSendsNothing() throws Exception {
		DeviceTVActivity screen = open(tv());
		screen.findViewById(R.id.tv_source).performClick();

		// An empty log means no transmit at all. An empty pattern would still have logged a line.
		assertEquals("", sent());
	}

	@Test
	public void topRowWordsFollowThePageAndHideWithTheirButtons() throws Exception {
		DeviceTVActivity screen = open(tv());
		View words = (View) screen.findViewById(R.id.tv_mute_word).getParent();
		assertEquals(Arrays.asList("Mute", "Power", "Source"), Start.visibleTexts(words));

		((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
		// After paging, the same row of words shows the second page's labels.
		assertEquals(Arrays.asList("Return", "Home", "Menu"), Start.visibleTexts(words));

		DeviceProjActivity projector = open(save("PROJ", "EPSON", "P1", "POWER:uPD6121G:83 55 40", "MENU:uPD6121G:83 55 42"));
		// The projector saves only POWER and MENU, and only those two words are expected.
		assertEquals(Arrays.asList("Power", "Menu"), Start.visibleTexts((View) projector.findViewById(R.id.proj_menu_word).getParent()));
	}

	@Test
	public void smartTvAndAppleBoxSendTheirKeys() throws Exception {
		// A NETBOX with this maker opens the smart-TV screen, while the same type with APPLE below
		// opens the Apple screen.
		Activity smart = open(save("NETBOX", "XIAOMI", "MiBox", "OK:uPD6121G:04 00 10"));
		assertTrue(smart instanceof DeviceSmartTVActivity);
		smart.findViewById(R.id.smart_tv_ok).performClick();
		Activity apple = open(save("NETBOX", "APPLE", "TV", "MENU:uPD6121G:EE 87 02"));
		assertTrue(apple instanceof DeviceAppleActivity);
		apple.findViewById(R.id.apple_menu).performClick();

		// Keys from both screens land in one log, in press order.
		assertEquals(2, IrEmitterShadow.sent.size());
		assertArrayEquals(frame("uPD6121G", "04 00 10"), IrEmitterShadow.sent.get(0));
		assertArrayEquals(frame("uPD6121G", "EE 87 02"), IrEmitterShadow.sent.get(1));
	}

	@Test
	public void setTopBoxTvButtonSendsTvOnTheFirstPage() throws Exception {
		CableOcnActivity box = open(save("CABLE", "SH", "东方有线", "TV:uPD6121G:48 B7 0C", "RETURN:uPD6121G:48 B7 1C"));
		box.findViewById(R.id.cable_tv).performClick();

		// Only TV is sent, even though RETURN is saved too.
		assertEquals(sent(), 1, IrEmitterShadow.sent.size());
		assertArrayEquals(frame("uPD6121G", "48 B7 0C"), IrEmitterShadow.sent.get(0));
	}

	@Test
	public void eachTypeOpensItsScreenByMakerAndModel() {
		Object[][] cases = {
				{"TV", "SONY", "KDL-40", DeviceTVActivity.class}, {"TV", "XIAOMI", "L55M", DeviceSmartTVActivity.class},
				{"TV2", "TCL", "爱奇艺", DeviceSmartTVActivity.class}, {"NETBOX", "LETV", "C1", DeviceSmartTVActivity.class},
				{"NETBOX", "APPLE", "TV", DeviceAppleActivity.class}, {"NETBOX2", "SKY", "B1", DeviceTVActivity.class},
				{"CABLE", "SH", "东方有线", CableOcnActivity.class}, {"CABLE", "CT", "IPTV", CableCtActivity.class},
				{"CABLE2", "HUAWEI", "EC2108", CableGeneralActivity.class}, {"DVD2", "SONY", "D1", DeviceDvdActivity.class},
				{"PROJ", "EPSON", "P1", DeviceProjActivity.class}, {"PA", "YAMAHA", "A1", DevicePAActivity.class},
				{"FAN", "MIDEA", "F1", DeviceFanActivity.class}};
		Application app = RuntimeEnvironment.getApplication();
		for (Object[] c : cases) {
			// These devices are built but never saved. Only the intent's target class is compared,
			// so no screen is opened.
			InputSource device = new InputSource("Living room", (String) c[0], (String) c[1], (String) c[2]);
			Intent intent = BaseDeviceActivity.createIntentForDevice(device, app);
			assertEquals(Arrays.toString(c), ((Class<?>) c[3]).getName(), intent.getComponent().getClassName());
		}
	}

	@Test
	public void listenerStartingWhileTheTransmitterIsInOpensNothing() {
		Application app = RuntimeEnvironment.getApplication();
		// The sticky plug broadcast is in place before the service starts, and no plug-in screen
		// is expected to follow.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("name", "h2w"));
		shadowOf(getMainLooper()).idle();
		Robolectric.setupService(HeadSetListenerService.class);
		shadowOf(getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void pluggingTheTransmitterInAndOutSwitchesTheEmitter() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.setupService(HeadSetListenerService.class);
		// A broadcast with state 1 after the service is running is expected to start
		// HeadsetPlugInActivity.
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("name", "h2w"));
		shadowOf(getMainLooper()).idle();
		Intent plugIn = shadowOf(app).getNextStartedActivity();
		assertEquals(HeadsetPlugInActivity.class.getName(), plugIn.getComponent().getClassName());
		Robolectric.buildActivity(HeadsetPlugInActivity.class, plugIn).setup();
		// Choosing the infrared transmitter option in that screen's dialog is what turns the
		// headset emitter on.
		ShadowDialog.getLatestDialog().findViewById(R.id.infrared_transmitter).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(RemoteRegistry.hardwareController.isHeadsetOn());

		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0).putExtra("name", "h2w"));
		shadowOf(getMainLooper()).idle();
		Intent plugOut = shadowOf(app).getNextStartedActivity();
		assertEquals(HeadsetPlugOutActivity.class.getName(), plugOut.getComponent().getClassName());
		// State 0 starts HeadsetPlugOutActivity, and setting that screen up is enough to turn the
		// emitter off.
		Robolectric.buildActivity(HeadsetPlugOutActivity.class, plugOut).setup();
		assertFalse(RemoteRegistry.hardwareController.isHeadsetOn());
	}
}
