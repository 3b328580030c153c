/*
 * Handles the delete button. It builds a confirmation message, warning when a remote profile uses
 * this device's id, then shows a dialog whose confirm and cancel handlers wrap this listener.
 */
package com.renvolor.device;

import android.view.View;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.widget.ConfirmDialog;

class DeleteDeviceListener implements View.OnClickListener {
    final DeviceSettingsActivity activity;

    DeleteDeviceListener(DeviceSettingsActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public void onClick(View v) {
        String hint;
        // getId() is unboxed here, so the device must already have an id.
        if (RemoteRegistry.hasRemoteProfileWithId(this.activity.device.getId().longValue())) {
            // For a device in use, the message is the in-use notice followed by the generic
            // confirm prompt.
            hint = this.activity.getString(R.string.device_used_in_activity) + this.activity.getString(R.string.confirm_delete);
        } else {
            hint = this.activity.getString(R.string.confirm_delete_device);
        }

        // Both handlers receive this object, so they can reach the activity through its field.
        ConfirmDialog.showConfirm(this.activity.getActivity(), hint, new ConfirmDeleteListener(this), new CancelDeleteListener(this));
    }
}
