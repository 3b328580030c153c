package com.renvolor;

import com.renvolor.app.ServiceProvider;
import com.renvolor.data.api.ApiClient;
import com.renvolor.user.UserManager;
import com.renvolor.util.PreferenceStore;

import java.lang.reflect.Field;

import server.StubServer;

/**
 * Robolectric keeps static fields from one test to the next in a JVM: this clears the registry
 * and the store singletons, so that each test starts like a new process of the app.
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
		set(UserManager.class, "loggedIn", false);
	}

	/** Starts the app's server stand-in on this machine and points the app at it. */
	public static StubServer startServer() throws Exception {
		StubServer server = new StubServer();
		server.start(0);
		ApiClient.serverUrl = server.getBaseUrl();
		return server;
	}

	private static void set(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
