package com.renvolor;

import com.renvolor.app.ServiceProvider;
import com.renvolor.data.api.ApiClient;
import com.renvolor.hardware.DeviceInfo;
import com.renvolor.identify.TakePhotoSuccessActivity;
import com.renvolor.tv.ProgramCache;
import com.renvolor.user.UserManager;
import com.renvolor.util.PreferenceStore;

import java.lang.reflect.Field;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * Robolectric keeps static fields from one test to the next in a JVM: reset() clears the registry,
 * the store singletons, the user's session, the programme cache and the IR emitter's record, so
 * that each test starts like a new process of the app.
 */
public final class TestState {
	public static void reset() throws Exception {
		RemoteRegistry.devices = null;
		RemoteRegistry.remoteProfiles = null;
		RemoteRegistry.mainActivity = null;
		RemoteRegistry.appContext = null;
		RemoteRegistry.currentBrand = null;
		set(ServiceProvider.class, "instance", null);
		set(UserManager.class, "session", ServiceProvider.getInstance().getLocalStore());
		set(UserManager.class, "prefs", new PreferenceStore());
		UserManager.clearSession();
		set(ProgramCache.class, "cache", null);
		TakePhotoSuccessActivity.channel = null;
		TakePhotoSuccessActivity.reminder = null;
		RemoteRegistry.hardwareController = new DeviceInfo(RuntimeEnvironment.getApplication());
		IrEmitterShadow.sent.clear();
		IrEmitterShadow.carriers.clear();
	}

	/**
	 * Sets the default time zone, a whole number of hours from UTC, in which it is now hour:mm here,
	 * so that a test reading the clock crosses no midnight, month's end or programme boundary.
	 */
	public static void clockAt(int hour) {
		int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
		int offset = Math.floorMod(hour - utcHour + 11, 24) - 11;
		TimeZone.setDefault(new SimpleTimeZone(offset * 3600000, "GMT" + offset));
	}

	/** Starts the app's server stand-in on this machine and points the app at it. */
	public static StubServer startServer() throws Exception {
		StubServer server = new StubServer();
		server.start(0);
		ApiClient.serverUrl = server.getBaseUrl();
		return server;
	}

	/**
	 * Base of the tests that talk to the server stand-in: before each test the app is reset and
	 * the stand-in started; after it, the stand-in is stopped.
	 */
	public abstract static class WithServer {
		protected StubServer server;

		@Before
		public void freshAppAndServer() throws Exception {
			TestState.reset();
			server = TestState.startServer();
		}

		@After
		public void stopServer() {
			server.stop();
		}
	}

	private static void set(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
