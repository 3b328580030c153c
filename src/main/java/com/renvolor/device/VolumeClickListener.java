/*
 * Toggles the hardware volume limit between 100 and 40, updates the power switch image and saves
 * the volume.
 */
package com.renvolor.device;

import android.view.View;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;

class VolumeClickListener implements View.OnClickListener {
    final DeviceSettingsActivity activity;

    VolumeClickListener(DeviceSettingsActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public void onClick(View v) {
        // A limit at or below 70 rises to 100 and shows the switch off. Above 70, for example 71,
        // the limit drops to 40 and shows the switch on, so "on" means the lower limit.
        if (RemoteRegistry.hardwareController.getLimit() <= 70) {
            RemoteRegistry.hardwareController.setLimit(100);
            this.activity.powerSwitch.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.switch_off));
        } else {
            RemoteRegistry.hardwareController.setLimit(40);
            this.activity.powerSwitch.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.switch_on));
        }
        this.activity.activityHelper.saveVolume();
    }
}
