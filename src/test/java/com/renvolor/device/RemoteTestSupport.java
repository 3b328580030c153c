package com.renvolor.device;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.renvolor.RemoteRegistry;
import com.renvolor.TestState;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.InputSource;
import com.renvolor.hardware.DeviceInfo;
import com.renvolor.hardware.IrDataGen;
import com.renvolor.IrEmitterShadow;
import com.renvolor.hardware.ShadowPcmTrack;

import java.util.Arrays;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared set-up of the remote screen tests: the stand-in server, a phone whose IR emitter keeps
 * what it transmits, devices saved through the app's store and screens opened as the device tab
 * opens them.
 */
abstract class RemoteTestSupport extends TestState.WithServer {
	@Before
	public void freshPhone() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800000000");
		RemoteRegistry.hardwareController = new DeviceInfo(app);
		RemoteRegistry.hardwareController.setHeadsetState(false);
		ShadowPcmTrack.writes.clear();
	}

	/**
	 * Saves a device whose buttons are "NAME:codesystem:code[:pulses]" and returns it as the
	 * device tab loads it from the store (the main screen loads the scenes too).
	 */
	protected InputSource save(String type, String maker, String model, String... buttons) {
		String[] names = new String[buttons.length], systems = new String[buttons.length];
		String[] codes = new String[buttons.length], pulses = new String[buttons.length];
		for (int i = 0; i < buttons.length; i++) {
			String[] field = (buttons[i] + ": ").split(":");
			names[i] = field[0];
			systems[i] = field[1];
			codes[i] = field[2];
			pulses[i] = field[3].trim();
		}
		InputSource device = new InputSource("Living room", type, maker, model);
		device.setPort(buttons.length);
		device.setDescription(String.join("=", names));
		device.setDetail(String.join("=", names));
		device.setBrand(String.join(",", systems));
		device.setSeries(String.join(",", codes));
		device.setVendor(String.join("=", pulses));
		ServiceProvider.getInstance().getLocalStore().addItem(device);
		RemoteRegistry.devices = null;
		ServiceProvider.getInstance().getLocalStore().getItems();
		ServiceProvider.getInstance().getLocalStore().getSchedules();
		return RemoteRegistry.findDeviceById(device.getId());
	}

	@SuppressWarnings("unchecked")
	protected <T extends Activity> T open(InputSource device) throws Exception {
		Intent intent = BaseDeviceActivity.createIntentForDevice(device, RuntimeEnvironment.getApplication());
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	/** The frame the generator makes for a code, ending in the gap that every send adds. */
	protected static int[] frame(String type, String code) {
		IrDataGen generator = new IrDataGen();
		assertTrue(generator.generatePattern(code, type));
		int[] frame = generator.getPatterns();
		frame[frame.length - 1] = 200000;
		return frame;
	}

	protected static int[] repeated(int[] frame, int times) {
		int[] pattern = new int[frame.length * times];
		for (int i = 0; i < pattern.length; i++) {
			pattern[i] = frame[i % frame.length];
		}
		return pattern;
	}

	protected static String sent() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < IrEmitterShadow.sent.size(); i++) {
			text.append(IrEmitterShadow.carriers.get(i)).append(Arrays.toString(IrEmitterShadow.sent.get(i))).append('\n');
		}
		return text.toString();
	}
}
