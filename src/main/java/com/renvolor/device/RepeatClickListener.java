/*
 * Toggles the hardware burst count between 1 and 2. It updates the repeat switch image and marks
 * the activity's device synced.
 */
package com.renvolor.device;

import android.view.View;

import com.yidiwpaizhao.remote.R;

class RepeatClickListener implements View.OnClickListener {
    final DeviceSettingsActivity activity;

    RepeatClickListener(DeviceSettingsActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public void onClick(View v) {
        // Any count above 1, such as 4, resets to 1 and shows the switch off. A count of 1 or less
        // becomes 2 and shows it on.
        if (this.activity.hardware.getBurstCount() > 1) {
            this.activity.hardware.setBurstCount(1);
            this.activity.repeatSwitch.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.switch_off));
            this.activity.activityHelper.markItemSynced(this.activity.device);
            return;
        }
        this.activity.hardware.setBurstCount(2);
        this.activity.repeatSwitch.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.switch_on));
        this.activity.activityHelper.markItemSynced(this.activity.device);
    }
}
