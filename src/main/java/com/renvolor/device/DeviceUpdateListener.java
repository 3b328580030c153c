/*
 * Refreshes the device from the channel catalogue. It looks up a channel by the device's type,
 * name and code, then copies the channel's count, key names, values, types, labels and extra
 * values onto the device. It parses the channel's note into settings, marks the device synced,
 * saves it and shows a success toast.
 */
package com.renvolor.device;

import android.view.View;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.Channel;
import com.renvolor.toast.ToastUtil;

class DeviceUpdateListener implements View.OnClickListener {
    final DeviceSettingsActivity activity;

    DeviceUpdateListener(DeviceSettingsActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public void onClick(View view) {
        Channel brand = this.activity.commandHelper.findDevice(this.activity.device.getType(), this.activity.device.getName(), this.activity.device.getCode());
        // When no channel matches, the device stays unchanged and no toast appears.
        if (brand != null) {
            this.activity.device.setPort(brand.getCount());
            this.activity.device.setDescription(brand.getKeyNames());
            this.activity.device.setDetail(brand.getValues());
            this.activity.device.setBrand(brand.getTypes());
            this.activity.device.setSeries(brand.getLabels());
            this.activity.device.setVendor(brand.getExtraValues());
            this.activity.device.parseSettings(brand.getNote());
            // The device is marked synced in the local store before commandHelper saves it.
            ServiceProvider.getInstance().getLocalStore().markItemSynced(this.activity.device);

            this.activity.commandHelper.saveDevice(this.activity.device);
            ToastUtil.showToast(this.activity.getApplicationContext(), this.activity.getString(R.string.setting_update_success));
        }
    }
}
