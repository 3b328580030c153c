package com.renvolor.app;

import com.renvolor.data.DeviceManager;

/**
 * Lazy singleton without locking; the DeviceManager needs RemoteApp.getInstance, so call this only
 * after RemoteApp.onCreate.
 */
public class ServiceProvider {

    private static ServiceProvider instance ;

    public static ServiceProvider getInstance() {
        if (null == instance) {
            instance = new ServiceProvider();
        }
        return instance;
    }

    private DeviceManager localStore;
    public DeviceManager getLocalStore() {
        if (localStore == null) {
        	localStore = new DeviceManager(RemoteApp.getInstance());
        }
        return localStore;
    }
    
}
