/*
 * Owns a location client and keeps the latest fix reported through LocationReceiver. init must run
 * first. startLocation configures and starts the client when it is stopped, and asks for a fresh
 * fix when it is already running.
 */
package com.renvolor.util;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

public class LocationHelper {
	private BDLocationListener listener = null;
	/**
	 * LocationReceiver writes this on each fix; it stays null until the first one arrives.
	 */
	BDLocation lastLocation = null;
	LocationClient client = null;
	
	public void startLocation() {
		// Both branches need init to have created the client; before that the call does nothing.
		// The receiver stops the client after each fix, so a later call configures and starts it
		// again.
		if (client != null && !client.isStarted()) {
			client.registerLocationListener( this.listener );
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationMode.Hight_Accuracy);
			// Uses gcj02 coordinates, a 1000 ms scan interval and address lookup, with GPS off.
			option.setCoorType("gcj02");
			option.setScanSpan(1000);
			option.setIsNeedAddress(true);
			option.setOpenGps(false);
			option.setLocationNotify(false);
			option.setIgnoreKillProcess(true);			
			option.setEnableSimulateGps(false);			
			option.setIsNeedLocationDescribe(false);
			option.setIsNeedLocationPoiList(false);
			client.setLocOption(option);			
			client.start();
		}
		else if (client != null) {
			client.requestLocation();
			Log.d("BDLocation", "request location manually");
		}
	}
	
	public void init(Context context) {
		if (client == null)
			client = new LocationClient(context);
		
		if (this.listener == null)
			this.listener = new LocationReceiver(this);
	}
	
	public void setLastLocation(BDLocation location) {
		this.lastLocation = location;
	}
	
	/**
	 * Starting is asynchronous, so the first call still returns null. A later call returns the fix
	 * once the receiver has stored it.
	 */
	public BDLocation getLocation() {
		if (this.lastLocation == null) {			
			startLocation();
		}
		return this.lastLocation;
	}
	
	public BDLocation getLastLocation() {
		return this.lastLocation;
	}
}
