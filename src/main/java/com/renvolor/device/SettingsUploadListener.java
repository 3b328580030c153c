package com.renvolor.device;

import android.view.View;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.toast.ToastUtil;

/**
 * Uploads the device settings and the volume as two separate comma-joined "Key:value" strings.
 */
class SettingsUploadListener implements View.OnClickListener {
    final DeviceSettingsActivity activity;

    SettingsUploadListener(DeviceSettingsActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public void onClick(View view) {
        String signal;
        // The key prefix follows the controller mode, e.g.
        // "ConsumerLongRepeatCount:3,ConsumerShortRepeatCount:2,ConsumerSleepTime:5,ChannelDigit:3".
        if (RemoteRegistry.hardwareController.isConsumerMode()) {
            signal = "ConsumerLongRepeatCount:" + this.activity.hardware.getLongRepeatCount();
            signal = signal + ",ConsumerShortRepeatCount:" + this.activity.hardware.getShortRepeatCount();
            signal = signal + ",ConsumerSleepTime:" + this.activity.hardware.getSleepTime();
        } else {
            signal = "AudioLongRepeatCount:" + this.activity.hardware.getLongRepeatCount();
            signal = signal + ",AudioShortRepeatCount:" + this.activity.hardware.getShortRepeatCount();
            signal = signal + ",AudioSleepTime:" + this.activity.hardware.getSleepTime();
        }
        // ChannelDigit is appended in both modes and always comes last.
        signal = signal + ",ChannelDigit:" + this.activity.device.getChannelDigit();
        this.activity.commandHelper.uploadDeviceSettings(this.activity.device.getBrand(), this.activity.device.getModel(), this.activity.device.getLabel(), signal);
        // The volume goes through a separate upload and is not part of the device string.
        signal = "Volume:" + RemoteRegistry.hardwareController.getVolume();
        this.activity.commandHelper.uploadSetting(RemoteRegistry.hardwareController, signal);

        // Shown after both upload calls return; no result from them is checked.
        ToastUtil.showToast(this.activity.getApplicationContext(), this.activity.getString(R.string.setting_upload_success));
    }
}
