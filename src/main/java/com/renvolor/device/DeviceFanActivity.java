/*
 * Runs a fan remote whose status panel is driven only by local state. Each command button first
 * updates the panel (visibility, wind level or sweep label) and then sends its key. initValue
 * calls refreshPanel once, which toggles the panel and the sweep flag away from their starting
 * values.
 */
package com.renvolor.device;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;

public class DeviceFanActivity extends BaseDeviceActivity implements View.OnClickListener, View.OnTouchListener {
	private TextView modelText, degreeText, sweepWindText, windSpeedText, putWindText;
	private TextView powerCommand, upCommand, downCommand;
	private View screenLine, dragreeView;
	private TextView sweepCommandText;
	/**
	 * Starts false. togglePanel hides the views while it is false and shows them while it is true,
	 * then flips it, so after the first toggle it is true while the panel is hidden.
	 */
	private Boolean isPanelVisible = false;
	private int windLevel = 1;
	private Boolean isSweeping = false;

	/**
	 * Clamps the level to 1..3: from 3 an increase stays 3, from 2 a decrease gives 1, and from 1
	 * a decrease stays 1. The boxed argument is unboxed, so null would throw.
	 */
	private void adjustWindLevel(Boolean isIncrease) {
		if (isIncrease) {
			if (windLevel >= 3) {
				windLevel = 3;
			} else {
				windLevel = windLevel + 1;
			}
		} else {
			if (windLevel <= 1) {
				windLevel = 1;
			} else {
				windLevel = windLevel - 1;
			}
		}

		// Each of the three levels gets its own label in windSpeedText.
		switch (windLevel) {
		case 1:
			windSpeedText.setText("低");
			break;
		case 2:
			windSpeedText.setText("中");
			break;
		case 3:
			windSpeedText.setText("高");
			break;
		default:
			windLevel = 2;
		}
	}

	private void refreshPanel() {
		togglePanel();
		// Starting from false, the first call leaves isSweeping true with the first label shown.
		toggleSweep();
	}

	private void toggleSweep() {
		if (isSweeping) {
			isSweeping = false;
		} else {
			isSweeping = true;
		}

		if (isSweeping) {
			sweepCommandText.setText("扫风");
		} else {
			sweepCommandText.setText("固定风向");
		}
	}

	private void togglePanel() {
		if (!isPanelVisible) {
			modelText.setVisibility(View.INVISIBLE);
			degreeText.setVisibility(View.INVISIBLE);
			sweepWindText.setVisibility(View.INVISIBLE);
			windSpeedText.setVisibility(View.INVISIBLE);
			putWindText.setVisibility(View.INVISIBLE);
			screenLine.setVisibility(View.INVISIBLE);
			dragreeView.setVisibility(View.INVISIBLE);
		} else {
			// Showing the panel makes five of its views visible, sets the degree text and lowers
			// the wind level by one, so level 3 becomes 2 each time the panel reappears.
			modelText.setVisibility(View.VISIBLE);
			degreeText.setVisibility(View.VISIBLE);
			screenLine.setVisibility(View.VISIBLE);
			dragreeView.setVisibility(View.VISIBLE);
			sweepWindText.setVisibility(View.VISIBLE);
			showDegreeNotAvailable();

			adjustWindLevel(false);
		}

		if (isPanelVisible) {
			isPanelVisible = false;
		} else {
			isPanelVisible = true;
		}

	}

	private void showDegreeNotAvailable() {
		degreeText.setText("NA");
	}

	@Override
	public int contentView() {
		return R.layout.device_fan;
	}

	@Override
	public void findViewsById() {
		modelText = (TextView) findViewById(R.id.fan_state_model);
		degreeText = (TextView) findViewById(R.id.fan_state_degree);
		sweepWindText = (TextView) findViewById(R.id.fan_state_sweep_wind);
		putWindText = (TextView) findViewById(R.id.fan_state_put_wind);
		windSpeedText = (TextView) findViewById(R.id.ac_state_wind_speed);
		
		dragreeView = findViewById( R.id.fan_dragree_view );
		screenLine = findViewById( R.id.fan_screen_line );

		powerCommand = (TextView) findViewById(R.id.fan_command_power);
		upCommand = (TextView) findViewById(R.id.fan_command_up);
		downCommand = (TextView) findViewById(R.id.fan_command_down);
		sweepCommandText = (TextView) findViewById(R.id.fan_command_sweep_wind);
	}

	@Override
	public void initListener() {
		powerCommand.setOnClickListener(this);
		upCommand.setOnClickListener(this);
		downCommand.setOnClickListener(this);
		sweepCommandText.setOnClickListener(this);
		findViewById(R.id.fan_setting_btn).setOnClickListener(this);
		findViewById(R.id.fan_back_btn).setOnClickListener(this);
	}

	@Override
	public void initValue() {
		super.initValue();
		CommandSender.getInstance().send(this.getClass().getName());
		refreshPanel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fan_setting_btn:
			Intent intent = new Intent(DeviceFanActivity.this,
					DeviceSettingsActivity.class);
			intent.putExtra("device_id", device.getId());
			startActivity(intent);
			break;
		case R.id.fan_command_power:
			// The panel is toggled before the key is sent, so the screen changes whatever sendKey
			// does.
			togglePanel();
			sendKey("POWER");
			break;
		case R.id.fan_command_sweep_wind:
			toggleSweep();
			sendKey("SWEPT");
			break;
		case R.id.fan_command_up:
			adjustWindLevel(true);
			sendKey("UP");
			break;
		case R.id.fan_command_down:
			adjustWindLevel(false);
			sendKey("DOWN");
			break;
		case R.id.fan_back_btn:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch for the view's own handling.
		return false;
	}

}
