/*
 * Handles the confirm button of the delete dialog: passes the device stored in pendingDevice to
 * the store's deleteReminder, then reloads the device list.
 */
package com.renvolor.identify;

import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final PhotoRequestSuccessItemLongClickListener listener;

    ConfirmDeleteClickListener(PhotoRequestSuccessItemLongClickListener ctx) {
        listener = ctx;
    }

    @Override
    public void onClick(View v) {
        listener.activity.deviceStore.deleteReminder(listener.activity.pendingDevice);
        listener.activity.loadDevices();
    }
}
