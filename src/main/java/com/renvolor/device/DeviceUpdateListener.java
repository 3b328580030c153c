package com.renvolor.device;

import android.view.View;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.Channel;
import com.renvolor.toast.ToastUtil;

/**
 * Refreshes the stored device from the entry matching its brand, model and label.
 */
class DeviceUpdateListener implements View.OnClickListener {
    final DeviceSettingsActivity activity;

    DeviceUpdateListener(DeviceSettingsActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public void onClick(View view) {
        Channel brand = this.activity.commandHelper.findDeviceByKey(this.activity.device.getBrand(), this.activity.device.getModel(), this.activity.device.getLabel());
        // With no match nothing is changed or saved and no toast is shown.
        if (brand != null) {
            // The device id is taken from the entry's count.
            this.activity.device.setDeviceId(brand.getCount());
            this.activity.device.setKeyNames(brand.getKeyNames());
            this.activity.device.setValues(brand.getValues());
            this.activity.device.setTypes(brand.getTypes());
            this.activity.device.setLabels(brand.getLabels());
            this.activity.device.setExtraValues(brand.getExtraValues());
            this.activity.device.setNote(brand.getNote());
            // The local store is updated with all copied fields before saveDevice runs.
            ServiceProvider.getInstance().getLocalStore().updateDevice(this.activity.device);

            this.activity.commandHelper.saveDevice(this.activity.device.getBrand(), this.activity.device.getModel(), this.activity.device.getLabel());
            ToastUtil.showToast(this.activity.getApplicationContext(), this.activity.getString(R.string.setting_update_success));
        }
    }
}
