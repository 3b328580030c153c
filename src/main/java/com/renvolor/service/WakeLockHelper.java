/*
 * Holds one static wake lock and releases it at most once until it is set again.
 */
package com.renvolor.service;

import android.os.PowerManager;
import android.util.Log;

class WakeLockHelper {
	
	private static PowerManager.WakeLock wakeLock;

	static void releaseWakeLock() {
		Log.d("hu", "Releasing cpu wake lock");
		
		if (wakeLock != null) {
			wakeLock.release();
			// Cleared after release, so a second call finds null and does nothing.
			wakeLock = null;
		}
	}
}
