/*
 * Confirm handler for device deletion. It removes the device from the local store, sets the
 * registry's connected flag, then closes the settings activity.
 */
package com.renvolor.device;

import android.view.View;

import com.renvolor.RemoteRegistry;
import com.renvolor.app.ServiceProvider;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteDeviceListener owner;

    ConfirmDeleteListener(DeleteDeviceListener owner0) {
        this.owner = owner0;
    }

    @Override
    public void onClick(View view) {
        ServiceProvider.getInstance().getLocalStore().deleteItem(this.owner.activity.device);
        RemoteRegistry.connected = true;
        this.owner.activity.finish();
    }
}
