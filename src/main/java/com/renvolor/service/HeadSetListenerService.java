/*
 * Keeps a headset plug receiver registered for as long as it runs. onCreate logs AudioManager's
 * final int fields and registers the receiver, and onDestroy unregisters it and starts the service
 * again. Clients that bind get a HeadSetBinder.
 */
package com.renvolor.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class HeadSetListenerService extends Service {
	
	/**
	 * Built when the service object is created, so the same binder goes to every client.
	 */
	private IBinder binder = new HeadSetBinder(this);

	/**
	 * Set in onCreate and unregistered in onDestroy; onDestroy therefore relies on onCreate having
	 * run first.
	 */
	private HeadsetPlugReceiver plugReceiver;
	
	private void registerPlugReceiver() {
		plugReceiver = new HeadsetPlugReceiver();
		IntentFilter actionFilter = new IntentFilter();
		actionFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(plugReceiver, actionFilter);
	}
	
	/**
	 * Walks all fields declared by AudioManager and prints the name and int value of each one
	 * whose modifiers include final.
	 */
	private void printAudioFinalFields() {
		try {
			Class<?> clazz = Class.forName("android.media.AudioManager");

			Field[] fields = clazz.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				String modifiers = Modifier.toString(fields[i].getModifiers());
				
				// Fields without final in their modifier string are skipped, so only constants are
				// printed.
				if (modifiers == null || modifiers.indexOf("final") < 0) {
					continue;
				}
				try {
					// The argument to getInt is ignored for static fields; a non-static or non-int
					// field throws here and is skipped silently by the inner catch.
					System.out.println("-------" + fields[i].getName() + "-------" + fields[i].getInt(int.class));
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		Log.i("HeadSetListenerService",
				"onCreate");
		super.onCreate();
		// Diagnostic output is printed before the receiver is registered, and any failure there
		// only prints a stack trace, so registration still happens.
		printAudioFinalFields();
		registerPlugReceiver();
	}

	@Override
	public void onDestroy() {
		Log.i("HeadSetListenerService",
				"onDestroy");
		// The receiver is released before the restart intent is sent, so only the new instance's
		// onCreate registers it again.
		unregisterReceiver(plugReceiver);
		Intent localIntent = new Intent(this, HeadSetListenerService.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(localIntent);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i("HeadSetListenerService",
				"onStart");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("HeadSetListenerService",
				"onStartCommand");
		flags = START_STICKY;
		return super.onStartCommand(intent, flags, startId);
	}

}
