/*
 * Checks the AC screen against remote 101's wave codes. saveAc stores a device built from fields
 * and reloads it through the store, and openAc opens the screen from that stored copy. Each test
 * presses keys, lets the main looper run, then compares the IR emitter shadow's log with
 * frame(function duration, value duration). Every stored code carries its function and value in
 * its third and fourth durations, so any expected frame can be read back as a key and a value.
 */
package com.renvolor.device;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.TextView;

import com.renvolor.RemoteRegistry;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.InputSource;
import com.renvolor.IrEmitterShadow;
import com.renvolor.velocimeterlibrary.SeekArc;
import com.yidiwpaizhao.remote.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = IrEmitterShadow.class)
public class DeviceACActivityTest extends RemoteTestSupport {
	private static final int REMOTE_ID = 101;

	/**
	 * Wave codes of remote 101 as AC data is stored: "functionId&value&durations" for each value;
	 * the third duration tells the function, the fourth the value.
	 */
	private static HashMap<Integer, String> fields() {
		StringBuilder codes = new StringBuilder();
		// Rows are indexed by function number, so slot 0 is never read, and neither are the empty
		// slots 3 and 4, since those functions take the 16..30 range below.
		int[][] values = { {}, { 0, 1 }, { 0, 1, 2, 3, 4 }, {}, {}, { 0, 1, 2, 3 }, { 0, 1, 2 } };
		for (int function = 1; function <= 6; function++) {
			// Functions 3 and 4 run over 15 values from 16, so they end at 30. The others start at
			// 0 and take as many values as their row lists, so function 2 gives 0..4.
			int from = function == 3 || function == 4 ? 16 : 0;
			int count = function == 3 || function == 4 ? 15 : values[function].length;
			for (int value = from; value < from + count; value++) {
				// Worked code: function 3 at value 23 gives "3&23&9000,4500,800,1230,560,20000".
				// Entries are joined by "|", with none before the first.
				codes.append(codes.length() > 0 ? "|" : "").append(function).append('&').append(value)
						.append("&9000,4500,").append(500 + function * 100).append(',').append(1000 + value * 10).append(",560,20000");
			}
		}
		HashMap<Integer, String> fields = new HashMap<Integer, String>();
		fields.put(1510, codes.toString());
		fields.put(1506, "0,1,2");
		return fields;
	}

	private InputSource saveAc() {
		StringBuilder board = new StringBuilder();
		for (java.util.Map.Entry<Integer, String> field : fields().entrySet()) {
			board.append(board.length() > 0 ? "::" : "").append(field.getKey()).append(':').append(field.getValue());
		}
		InputSource device = new InputSource("Living room", "AC", "GREE", "KFR-35GW");
		device.setPort(1);
		device.setDescription(String.valueOf(REMOTE_ID));
		device.setDetail("");
		device.setBrand(board.toString());
		device.setSeries("38000");
		ServiceProvider.getInstance().getLocalStore().addItem(device);
		// Clearing the cached list makes getItems reload from the store, so the device returned is
		// the one the screen will load, not the object built here.
		RemoteRegistry.devices = null;
		ServiceProvider.getInstance().getLocalStore().getItems();
		return RemoteRegistry.findDeviceById(device.getId());
	}

	private ActivityController<DeviceACActivity> openAc(InputSource device) {
		ActivityController<DeviceACActivity> screen = Robolectric.buildActivity(DeviceACActivity.class,
				BaseDeviceActivity.createIntentForDevice(device, RuntimeEnvironment.getApplication())).setup();
		// Runs the work that setup posted, so views and state are ready before any key is pressed.
		shadowOf(getMainLooper()).idle();
		return screen;
	}

	/** A sent frame: the wave code of the key's function and value, ending in the gap every send adds. */
	private static int[] frame(int functionDuration, int valueDuration) {
		// Stored codes end in 20000, but every expected frame ends in 200000, so each send
		// replaces the last duration.
		return new int[] { 9000, 4500, functionDuration, valueDuration, 560, 200000 };
	}

	private static void press(DeviceACActivity screen, int id) {
		screen.findViewById(id).performClick();
		// Without idling, work posted by the click could still be pending when the next key is
		// pressed or the log is read.
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void eachKeySendsTheFrameOfTheStateItLeaves() {
		DeviceACActivity screen = openAc(saveAc()).get();
		press(screen, R.id.ac_command_power);
		press(screen, R.id.ac_command_heat_up);
		// the top of the arc is the middle of 16..30
		SeekArc arc = (SeekArc) screen.findViewById(R.id.seekArc);
		// Down and up at x = width / 2, y = 0 touch the top of the arc. The expected frame(800,
		// 1230) is function 3 at value 23.
		arc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, arc.getWidth() / 2f, 0, 0));
		arc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, arc.getWidth() / 2f, 0, 0));
		press(screen, R.id.ac_command_warm);
		press(screen, R.id.ac_command_high);
		press(screen, R.id.ac_command_sweep_wind);
		press(screen, R.id.ac_command_power);

		assertEquals(sent(), 7, IrEmitterShadow.sent.size());
		// Decoded through fields: 600/1000 is function 1 value 0, 800/1210 function 3 value 21,
		// 700/1010 function 2 value 1, 1000/1030 function 5 value 3 and 1100/1010 function 6 value
		// 1. The last power press gives value 1 where the first gave value 0.
		assertArrayEquals(frame(600, 1000), IrEmitterShadow.sent.get(0));
		assertArrayEquals(frame(800, 1210), IrEmitterShadow.sent.get(1));
		assertArrayEquals(frame(800, 1230), IrEmitterShadow.sent.get(2));
		assertArrayEquals(frame(700, 1010), IrEmitterShadow.sent.get(3));
		assertArrayEquals(frame(1000, 1030), IrEmitterShadow.sent.get(4));
		assertArrayEquals(frame(1100, 1010), IrEmitterShadow.sent.get(5));
		assertArrayEquals(frame(600, 1010), IrEmitterShadow.sent.get(6));
		assertEquals(Integer.valueOf(38000), IrEmitterShadow.carriers.get(0));
	}

	@Test
	public void stateSurvivesReopening() {
		InputSource device = saveAc();
		ActivityController<DeviceACActivity> first = openAc(device);
		press(first.get(), R.id.ac_command_warm);
		press(first.get(), R.id.ac_command_heat_down);
		// The first screen is destroyed before the same device is reopened, so the values checked
		// below must come from what the screen stored.
		first.pause().stop().destroy();

		DeviceACActivity screen = openAc(device).get();
		assertEquals("制热", ((TextView) screen.findViewById(R.id.ac_state_model)).getText().toString());
		assertEquals("27", ((TextView) screen.findViewById(R.id.ac_state_degree)).getText().toString());
		press(screen, R.id.ac_command_heat_up);
		// 1280 is function 3 at value 28, one above the 27 shown after reopening.
		assertArrayEquals(frame(800, 1280), IrEmitterShadow.sent.get(IrEmitterShadow.sent.size() - 1));
	}

	@Test
	public void settingsWhileOffLeavesTheAcOff() {
		DeviceACActivity screen = openAc(saveAc()).get();
		press(screen, R.id.ac_setting_btn);
		press(screen, R.id.ac_command_power);

		// Only one frame follows both presses, so the settings key sends nothing. The power frame
		// is function 1 value 0, as on a first power press.
		assertEquals(sent(), 1, IrEmitterShadow.sent.size());
		assertArrayEquals(frame(600, 1000), IrEmitterShadow.sent.get(0));
	}
}
