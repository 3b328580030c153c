/*
 * Uploads timing settings in two calls. The first sends the device's repeat, burst, sleep and
 * channel-digit values keyed by type, name and code. The second sends the phone's volume limit. A
 * success toast follows both calls.
 */
package com.renvolor.device;

import android.view.View;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.toast.ToastUtil;

class SettingsUploadListener implements View.OnClickListener {
    final DeviceSettingsActivity activity;

    SettingsUploadListener(DeviceSettingsActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public void onClick(View view) {
        String signal;
        // Keys take the Consumer prefix only when an IR emitter is present and the headset is off;
        // otherwise they take the Audio prefix.
        if (RemoteRegistry.hardwareController.hasIrEmitter() && !RemoteRegistry.hardwareController.isHeadsetOn()) {
            signal = "ConsumerLongRepeatCount:" + this.activity.hardware.getRepeatCount();
            signal = signal + ",ConsumerShortRepeatCount:" + this.activity.hardware.getBurstCount();
            signal = signal + ",ConsumerSleepTime:" + this.activity.hardware.getIntervalMs();
        } else {
            signal = "AudioLongRepeatCount:" + this.activity.hardware.getRepeatCount();
            signal = signal + ",AudioShortRepeatCount:" + this.activity.hardware.getBurstCount();
            signal = signal + ",AudioSleepTime:" + this.activity.hardware.getIntervalMs();
        }
        // Example with repeat 3, burst 2, interval 100 and digit 3:
        // "ConsumerLongRepeatCount:3,ConsumerShortRepeatCount:2,ConsumerSleepTime:100,ChannelDigit:3".
        signal = signal + ",ChannelDigit:" + this.activity.device.getChannelDigit();
        this.activity.commandHelper.uploadDeviceSettings(this.activity.device.getType(), this.activity.device.getName(), this.activity.device.getCode(), signal);
        signal = "Volume:" + RemoteRegistry.hardwareController.getLimit();
        this.activity.commandHelper.uploadPhoneSettings(RemoteRegistry.hardwareController, signal);

        // The toast shows regardless of what either upload call did.
        ToastUtil.showToast(this.activity.getApplicationContext(), this.activity.getString(R.string.setting_upload_success));
    }
}
