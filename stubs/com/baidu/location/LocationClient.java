// Stand-in for the Baidu location SDK's LocationClient. There is no positioning service here: the
// location that a run or a test gives with setLocation is delivered to the listeners, on the main
// thread, when the client starts or is asked again; with none given, nothing is delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static BDLocation location;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {}

	public static void setLocation(BDLocation where) {
		location = where;
	}

	public boolean isStarted() { return started; }

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public int requestLocation() {
		final BDLocation where = location;
		if (where == null) {
			return 1;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(where);
				}
			}
		});
		return 0;
	}
}
