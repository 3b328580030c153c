/*
 * Runs the local store's purge of deleted entries on a separate thread, started by the alarm
 * receiver.
 */
package com.renvolor.service;

import com.renvolor.app.ServiceProvider;

class AlarmSyncThread extends Thread {

	private final AlarmReceiver receiver;

	AlarmSyncThread(AlarmReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		ServiceProvider.getInstance().getLocalStore().purgeDeleted();
	}
}
