/*
 * Toggles the device's channel digit between 3 and 2. It updates the switch image to match and
 * marks the device synced through the activity helper.
 */
package com.renvolor.device;

import android.view.View;

import com.yidiwpaizhao.remote.R;

class ChannelDigitClickListener implements View.OnClickListener {
    final DeviceSettingsActivity activity;

    ChannelDigitClickListener(DeviceSettingsActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public void onClick(View v) {
        // Only a value of exactly 3 switches off to 2. Any other value, including 2 or 0, becomes
        // 3 and shows the switch on.
        if (this.activity.device.getChannelDigit() == 3) {
            this.activity.device.setChannelDigit(2);
            this.activity.channelSwitch.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.switch_off));
            this.activity.activityHelper.markItemSynced(this.activity.device);
            return;
        }
        this.activity.device.setChannelDigit(3);
        this.activity.channelSwitch.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.switch_on));
        this.activity.activityHelper.markItemSynced(this.activity.device);
    }
}
