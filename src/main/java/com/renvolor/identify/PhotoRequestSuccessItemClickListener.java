/*
 * On a tap, looks up the device at the row's position in the activity's devices list, records it
 * in pendingDevice, and opens it, so the adapter must mirror that list's order.
 */
package com.renvolor.identify;

import android.view.View;
import android.widget.AdapterView;

class PhotoRequestSuccessItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoRequestSuccessActivity activity;

    PhotoRequestSuccessItemClickListener(PhotoRequestSuccessActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long row) {
        activity.pendingDevice = activity.devices.get(position);
        activity.openDevice(activity.pendingDevice);
    }
}
