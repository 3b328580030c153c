/*
 * A per-device settings screen opened with a "device_id" extra. initValue resolves the device
 * through RemoteRegistry and, only if one is found, bindSettingViews shows the volume-limit,
 * repeat and channel-digit switches. It also wires save, update and delete to listener objects
 * that receive this activity. The volume switch and volume text are hidden when an IR emitter is
 * in use and no headset is plugged in. The same condition picks consumer settings over audio
 * settings. onResume redraws the volume switch from the current limit.
 */
package com.renvolor.device;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.app.CommandSender;
import com.renvolor.data.DeviceManager;
import com.renvolor.data.InputSource;
import com.renvolor.data.api.ApiClient;
import com.renvolor.hardware.SendSettings;

import org.normelor.lib.base.BaseActivity;

public class DeviceSettingsActivity extends BaseActivity implements
		View.OnClickListener {

	DeviceManager activityHelper;
	ApiClient commandHelper;
	private TextView modelText;
	ImageView powerSwitch = null;
	ImageView repeatSwitch;
	private TextView volumeText;
	ImageView channelSwitch;
	InputSource device = null;
	SendSettings hardware = null;
	private String deviceType;

	/**
	 * Needs a non-null device, which initValue guarantees by calling this method only after a
	 * successful lookup.
	 */
	private void bindSettingViews() {
		// With an IR emitter present and no headset plugged in, the consumer settings are used. In
		// every other case the audio settings are used.
		if (RemoteRegistry.hardwareController.hasIrEmitter() && !RemoteRegistry.hardwareController.isHeadsetOn()) {
			hardware = device.getConsumerSettings();
		} else {
			hardware = device.getAudioSettings();
		}
		modelText = (TextView) findViewById(R.id.setting_model2);
		modelText.setText(device.getCode());

		// 音量显示
		volumeText = (TextView) findViewById(R.id.setting_current_volume);

		powerSwitch = (ImageView) findViewById(R.id.power_switch);
		if (RemoteRegistry.hardwareController.hasIrEmitter() && !RemoteRegistry.hardwareController.isHeadsetOn()) {
			volumeText.setVisibility(View.GONE);
			powerSwitch.setVisibility(View.GONE);
		} else {
			// The switch image is on for a limit at or below 70 and off above it. For example, a
			// limit of 70 shows on and 75 shows off.
			if (RemoteRegistry.hardwareController.getLimit() <= 70) {
				powerSwitch.setImageDrawable(getResources().getDrawable(
						R.drawable.switch_on));
			} else {
				powerSwitch.setImageDrawable(getResources().getDrawable(
						R.drawable.switch_off));
			}
			// 音量键或开关
			powerSwitch.setOnClickListener(new VolumeClickListener(
					DeviceSettingsActivity.this));
		}

		// 重复按键控制
		repeatSwitch = (ImageView) findViewById(R.id.repeat_switch);
		// Shows on only when the burst count (set by RepeatClickListener) is above 1, so 0 or 1 shows off.
		if (hardware.getBurstCount() > 1) {
			repeatSwitch.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_on));
		} else {
			repeatSwitch.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_off));
		}
		repeatSwitch.setOnClickListener(new RepeatClickListener(
				DeviceSettingsActivity.this));

		// 数字、2位3位数字
		channelSwitch = (ImageView) findViewById(R.id.channel_switch);
		// Only a channel digit count of exactly 3 shows on; 2 or any other value shows off.
		if (device.getChannelDigit() == 3) {
			// 3位数字
			channelSwitch.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_on));
		} else {
			// 2位数字
			channelSwitch.setImageDrawable(getResources().getDrawable(
					R.drawable.switch_off));
		}
		channelSwitch.setOnClickListener(new ChannelDigitClickListener(
				DeviceSettingsActivity.this));
		// The channel-digit row is hidden for every type except "CABLE", matched ignoring case. A
		// null type would throw here.
		if (!device.getType().equalsIgnoreCase("CABLE")) {
			((TextView) findViewById(R.id.remote_settings_textview_channel_digit))
					.setVisibility(View.GONE);
			channelSwitch.setVisibility(View.GONE);
		}

		// 保存
		((Button) findViewById(R.id.saveSettings))
				.setOnClickListener(new SettingsUploadListener(
						DeviceSettingsActivity.this));
		// 更新
		((Button) findViewById(R.id.updateSettings))
				.setOnClickListener(new DeviceUpdateListener(this));

		// 删除设备
		((Button) findViewById(R.id.deleteDevice))
				.setOnClickListener(new DeleteDeviceListener(this));

	}

	@Override
	public int contentView() {
		return R.layout.device_settings;
	}

	@Override
	public void findViewsById() {
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.advanced_settings).setOnClickListener(this);
	}

	@Override
	public void initValue() {
		CommandSender.getInstance().send(this.getClass().getName());
		// Reverse portrait is applied only when the hardware controller asks for it. Otherwise the
		// orientation is left as it is.
		if (RemoteRegistry.hardwareController.isReversePortrait()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		}
		activityHelper = new DeviceManager(this);
		commandHelper = new ApiClient();
		// The id is read as a long with a default of -1 and narrowed to int. When the lookup finds
		// no device, no views are bound and powerSwitch stays null.
		device = RemoteRegistry
				.findDeviceById((int) getIntent().getLongExtra("device_id", -1));
		if (device != null) {
			deviceType = device.getType() + "/" + device.getName() + "/" + device.getCode();
			Log.e("deviceType", deviceType);
			bindSettingViews();
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.back_btn) {
			this.onBackPressed();

		} else if (view.getId() == R.id.advanced_settings && device != null) {
			Intent intent = new Intent(DeviceSettingsActivity.this,
					DeviceSettingsAdvancedActivity.class);
			intent.putExtra("device_id", device.getId());
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Same condition as in bindSettingViews. The switch is redrawn on every resume, for
		// example on returning from the advanced screen. The null checks cover the case where no
		// device was found and the switch was never bound.
		if (!(RemoteRegistry.hardwareController.hasIrEmitter() && !RemoteRegistry.hardwareController.isHeadsetOn())) {
			if (RemoteRegistry.hardwareController.getLimit() <= 70) {
				if (powerSwitch != null)
					powerSwitch.setImageDrawable(getResources().getDrawable(
							R.drawable.switch_on));
			} else {
				if (powerSwitch != null)
					powerSwitch.setImageDrawable(getResources().getDrawable(
							R.drawable.switch_off));
			}
		}
	}
}
