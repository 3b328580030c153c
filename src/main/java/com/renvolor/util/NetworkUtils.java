/*
 * Reports whether the device's active network is both available and connected.
 */
package com.renvolor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvolor.RemoteRegistry;

public class NetworkUtils {		
			
	public static boolean isNetworkAvailable() {		
		// Without an application context it cannot check, so it assumes a network is available.
		if (RemoteRegistry.appContext == null) return true;
		ConnectivityManager connectivity = (ConnectivityManager) RemoteRegistry.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) { 
			NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
			if (activeNetInfo != null) {
				return (activeNetInfo.isAvailable() && activeNetInfo.isConnected());
            }
		}
		// A missing connectivity service or no active network counts as offline.
		return false;
	}
		
}
