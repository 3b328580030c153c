/*
 * Tests device sync between the local store and the server for a logged-in user. Login uploads
 * local devices and restores them on a new install, and adds and deletes reach the server. syncAll
 * pulls server edits and removals. A location lookup restores a saved phone volume. Each test
 * starts with a reset app and a fresh server from TestState.WithServer, and ApiClient reads or
 * changes the server side directly.
 */
package com.renvolor.data;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.renvolor.RemoteRegistry;
import com.renvolor.TestState;
import com.renvolor.app.RemoteApp;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.api.ApiClient;
import com.renvolor.hardware.DeviceInfo;
import com.renvolor.user.UserManager;
import com.renvolor.util.LocationHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncTest extends TestState.WithServer {
	private DeviceManager store() {
		return ServiceProvider.getInstance().getLocalStore();
	}

	/** Clears the app's data, as a fresh install on another phone has none. */
	private void newInstall() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The database and preferences are wiped first; reset() then drops the static singletons
		// so they are rebuilt over the empty data.
		app.deleteDatabase("user_data.db");
		app.getSharedPreferences(RemoteApp.dataDirName, 0).edit().clear().commit();
		TestState.reset();
	}

	private static InputSource tv() {
		// Returns a new object on each call, so a test can hold two separate devices with the same
		// fields.
		InputSource tv = new InputSource("Bedroom", "TV", "Sony", "KDL-40");
		tv.setPort(1);
		tv.setDescription("POWER");
		tv.setBrand("uPD6121G");
		tv.setSeries("01 FE 0C");
		return tv;
	}

	private List<InputSource> serverDevices() {
		return new ApiClient().getDeviceHeaders();
	}

	@Test
	public void loginUploadsLocalDevicesAndAnotherInstallGetsThemBack() throws Exception {
		store().addItem(tv());
		assertTrue(UserManager.login("demo", "demo123"));
		// Logging in uploaded the one local device.
		assertEquals(1, serverDevices().size());

		newInstall();
		assertTrue(store().getItems().isEmpty());
		assertTrue(UserManager.login("demo", "demo123"));
		List<InputSource> items = store().getItems();
		assertEquals(1, items.size());
		InputSource back = items.get(0);
		assertEquals("Bedroom", back.getKey());
		assertEquals("Sony", back.getName());
		assertEquals("KDL-40", back.getCode());
		assertEquals("01 FE 0C", back.getSeries());
	}

	@Test
	public void addAndDeleteWhileLoggedInReachTheServer() {
		assertTrue(UserManager.login("demo", "demo123"));
		InputSource tv = tv();
		store().addItem(tv);
		// The first device added gets order 0.
		assertEquals(0, tv.getOrder());
		assertEquals("KDL-40", serverDevices().get(0).getCode());

		store().deleteItem(tv);
		assertTrue(serverDevices().isEmpty());
	}

	@Test
	public void newerUpdateTimesWinAndSyncedDevicesMissingOnServerGo() {
		assertTrue(UserManager.login("demo", "demo123"));
		InputSource tv = tv();
		store().addItem(tv);

		InputSource elsewhere = tv();
		elsewhere.setCustomName("Big TV");
		elsewhere.setRank(3);
		// The edit is made on the server only; syncAll must then copy the new name and rank into
		// the local database, which is read back directly rather than through the store.
		assertTrue(new ApiClient().updateDevice(elsewhere));
		store().syncAll();
		InputSource local = new UserDataDbHelper(RuntimeEnvironment.getApplication()).getDevices(false).get(0);
		assertEquals("Big TV", local.getDisplayName());
		assertEquals(3, local.getRank());

		assertTrue(new ApiClient().deleteDevice(elsewhere));
		store().syncAll();
		// A synced device that was deleted on the server is removed locally by the next syncAll.
		assertTrue(new UserDataDbHelper(RuntimeEnvironment.getApplication()).getDevices(false).isEmpty());
	}

	@Test
	public void aLocationRestoresTheVolumeThatCheckInReturns() {
		DeviceInfo phone = RemoteRegistry.hardwareController;
		new ApiClient().uploadPhoneSettings(phone, "Volume:80");
		BDLocation here = new BDLocation();
		here.setCity("Shanghai");
		// The location client is given a fixed city before LocationHelper starts, and the volume
		// is checked only after the main looper is idled.
		LocationClient.setLocation(here);
		RemoteRegistry.settings = new LocationHelper();
		RemoteRegistry.settings.init(RuntimeEnvironment.getApplication());

		RemoteRegistry.settings.getLocation();
		shadowOf(getMainLooper()).idle();
		assertEquals(80, phone.getLimit());
		// Cleared because the location is static and would carry over into other tests.
		LocationClient.setLocation(null);
	}
}
