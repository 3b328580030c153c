package com.renvolor;

import com.renvolor.app.ServiceProvider;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields from one test to the next in a JVM: this clears the registry
 * and the store singleton, so that each test starts like a new process of the app.
 */
public final class TestState {
	public static void reset() throws Exception {
		RemoteRegistry.devices = null;
		RemoteRegistry.remoteProfiles = null;
		RemoteRegistry.mainActivity = null;
		RemoteRegistry.appContext = null;
		RemoteRegistry.currentBrand = null;
		Field instance = ServiceProvider.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}
}
