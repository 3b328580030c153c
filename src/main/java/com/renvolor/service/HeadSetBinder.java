/*
 * Binder that the headset service returns from onBind, holding a reference to that service.
 */
package com.renvolor.service;

import android.os.Binder;

public class HeadSetBinder extends Binder {
    
	private final HeadSetListenerService service;
	
    public HeadSetBinder(HeadSetListenerService service) {
		this.service = service;
	}
}
