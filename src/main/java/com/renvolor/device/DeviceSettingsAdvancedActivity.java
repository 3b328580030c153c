/*
 * An advanced settings screen for one device, found by the "device_id" extra. It binds three seek
 * bars: volume limit, repeat count and key interval. Each has a text label showing the raw value,
 * and each seek bar reports to a listener that receives this activity. The volume bar and its text
 * are hidden when an IR emitter is in use without a headset. The update button looks up the
 * UMENG_CHANNEL meta-data to decide whether UpdateManager runs a check.
 */
package com.renvolor.device;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.app.CommandSender;
import com.renvolor.data.DeviceManager;
import com.renvolor.data.InputSource;
import com.renvolor.hardware.SendSettings;
import com.renvolor.util.UpdateManager;
import com.renvolor.toast.ToastUtil;

import org.normelor.lib.base.BaseActivity;

public class DeviceSettingsAdvancedActivity extends BaseActivity implements
		View.OnClickListener {
	private SeekBar volumeSeekBar;
	TextView volumeText;
	private SeekBar repeatSeekBar;
	TextView repeatCountText;
	private SeekBar intervalSeekBar;
	TextView intervalText;

	DeviceManager activityHelper;
	InputSource device = null;
	SendSettings hardware = null;
	private String deviceType;

	/**
	 * Picks consumer or audio settings with the same emitter-and-headset test used on the basic
	 * settings screen.
	 */
	private void bindAdvancedViews() {
		if (RemoteRegistry.hardwareController.hasIrEmitter() && !RemoteRegistry.hardwareController.isHeadsetOn()) {
			hardware = device.getConsumerSettings();
		} else {
			hardware = device.getAudioSettings();
		}
		// 音量
		volumeText = (TextView) findViewById(R.id.setting_current_volume);
		volumeSeekBar = (SeekBar) findViewById(R.id.setting_tv_seekBar_volume_change);
		if (RemoteRegistry.hardwareController.hasIrEmitter() && !RemoteRegistry.hardwareController.isHeadsetOn()) {
			volumeText.setVisibility(View.GONE);
			volumeSeekBar.setVisibility(View.GONE);
		} else {
			volumeText
					.setText(getString(R.string.setting_textview_volume)
							+ " : " + RemoteRegistry.hardwareController.getLimit());
			// The bar runs from 0 to 20, and the limit is shown as limit / 5 with integer
			// division. For example, a limit of 72 gives progress 14, so each step stands for 5
			// units up to 100. The text shows the exact limit.
			volumeSeekBar.setMax(20);
			volumeSeekBar.setProgress(RemoteRegistry.hardwareController.getLimit() / 5);
			volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(
					DeviceSettingsAdvancedActivity.this));
		}

		// 重复按键
		repeatCountText = (TextView) findViewById(R.id.remote_settings_textview_power_repeat_count);
		repeatCountText.setText(getString(R.string.setting_textview_power_repeat_count)
				+ " : " + hardware.getRepeatCount());
		repeatSeekBar = (SeekBar) findViewById(R.id.remote_settings_seekbar_power_repeat_count);
		// The bar runs from 0 to 4, and the repeat count is used directly as the progress. A
		// SeekBar clamps progress to its maximum, so larger counts show as 4.
		repeatSeekBar.setMax(4);
		repeatSeekBar.setProgress(hardware.getRepeatCount());
		repeatSeekBar
				.setOnSeekBarChangeListener(new RepeatCountSeekListener(
						DeviceSettingsAdvancedActivity.this));

		// 按键反应时间
		intervalText = (TextView) findViewById(R.id.setting_interval_time);
		intervalText.setText(getString(R.string.setting_textview_interval_time)
				+ " : " + hardware.getIntervalMs() + "ms");
		intervalSeekBar = (SeekBar) findViewById(R.id.setting_seekBar_interval_time);
		// The bar has 16 positions, 0 to 15, and progress is intervalMs / 100. For example, 350 ms
		// gives 3, so the bar covers 0 to 1500 ms in 100 ms steps, while the text shows the exact
		// milliseconds.
		intervalSeekBar.setMax(15);
		intervalSeekBar.setProgress(hardware.getIntervalMs() / 100);
		intervalSeekBar
				.setOnSeekBarChangeListener(new IntervalSeekListener(
						DeviceSettingsAdvancedActivity.this));
	}

	@Override
	public int contentView() {
		return R.layout.device_settings_advanced;
	}

	@Override
	public void findViewsById() {
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.update_apk).setOnClickListener(this);
	}

	@Override
	public void initValue() {
		CommandSender.getInstance().send(this.getClass().getName());
		if (RemoteRegistry.hardwareController.isReversePortrait()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		}
		activityHelper = new DeviceManager(this);
		device = RemoteRegistry
				.findDeviceById((int) getIntent().getLongExtra("device_id", -1));
		// Views are bound only when a device was found. Otherwise every field set by
		// bindAdvancedViews stays null.
		if (device != null) {
			deviceType = device.getType() + "/" + device.getName() + "/" + device.getCode();
			Log.e("deviceType", deviceType);
			bindAdvancedViews();
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.back_btn) {
			this.onBackPressed();

		} else if (view.getId() == R.id.update_apk) {
			// The toast appears before the channel is checked, so it also shows for channels that
			// run no check.
			ToastUtil.showToast(this, "正在检查更新");
			try {
				String channel = null;
				ApplicationInfo appInfo = this.getPackageManager()
						.getApplicationInfo(getPackageName(),
								PackageManager.GET_META_DATA);
				if (appInfo != null) {
					channel = appInfo.metaData.getString("UMENG_CHANNEL");
				}
				// Channels containing "baidu" or "91" skip the check. Channels containing "360"
				// use UpdateManager. Any other channel, or no channel at all, runs no check here.
				if (channel != null
						&& (channel.contains("baidu") || channel.contains("91"))) {
					// these channels do no update check
				} else if (channel != null && channel.contains("360")) {
					UpdateManager.checkUpdate(
							DeviceSettingsAdvancedActivity.this, false);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
