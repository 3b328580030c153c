/*
 * Location listener that stores each non-null fix on its LocationHelper and then stops the client,
 * so each start yields about one fix. The first fix received while no location is stored also
 * triggers restoreVolume on the local device store.
 */
package com.renvolor.util;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.DeviceManager;

public class LocationReceiver implements BDLocationListener {

	final LocationHelper owner;
		
	public LocationReceiver(LocationHelper owner) {
		this.owner = owner;
	}

	@Override		
	public void onReceiveLocation( BDLocation location ) {			
		if (location != null){		
			Log.d("onReceiveLocation", "City--------" + location.getCity());
			Log.d("onReceiveLocation", "District--------" + location.getDistrict());
			Log.d("onReceiveLocation", "Address--------" + location.getAddrStr());				    
		    // Checked before storing, so restoreVolume runs only while no location is stored yet.
		    if (owner.lastLocation == null) {
		    	owner.setLastLocation(location);		    	
		    	DeviceManager local = ServiceProvider.getInstance().getLocalStore();
		    	local.restoreVolume();
		    }
		    owner.lastLocation = location;		     
		    if (owner.client.isStarted())
		    	owner.client.stop();
		}		    
    }	
}
