/*
 * Drives an air-conditioner remote screen. Button clicks and the seek arc change the state held by
 * the KKACManagerV2 instance, the refresh methods copy that state into the text views and the
 * velocimeter, and sendState transmits the IR pattern the manager builds for that state.
 * loadRemoteData, called from initValue, must run before any key is handled, because it loads the
 * manager's IR data and key table from the device and restores the saved state. Each AC key click
 * follows the same order: change state, refresh views, send the frame.
 */
package com.renvolor.device;

import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hzy.tvmao.KKACManagerV2;
import com.hzy.tvmao.ir.decode.ACStateControl.UDWindDirectKey;
import com.hzy.tvmao.ir.decode.ACStateControl.UDWindDirectType;
import com.hzy.tvmao.ir.decode.ACStates;
import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;
import com.renvolor.hardware.SignalType;
import com.renvolor.util.AnalyticsUtil;
import com.renvolor.velocimeterlibrary.SeekArc;
import com.renvolor.velocimeterlibrary.VelocimeterView;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Air-conditioner remote screen. All AC state lives in acManager; views only mirror it. State is
 * saved through the remote (saveAcCode) in onPause and onStop, and restored in onResume.
 */
public class DeviceACActivity extends BaseDeviceActivity implements
		View.OnClickListener, View.OnTouchListener {

	private SeekArc seekArc;
	private VelocimeterView velocimeter;
	Vibrator vibrator;

	private TextView stateModel;
	private TextView stateDegree;
	private TextView stateSweepWind;
	private TextView stateWindSpeed;
	private TextView statePutWind;
	private TextView modelButton;
	private TextView powerButton;
	private TextView windSpeedButton;
	private TextView warmButton;
	private TextView coldButton;
	private TextView heatUpButton;
	private TextView heatDownButton;
	private TextView sweepWindLabel;
	private TextView windDirectLabel;

	// 自动， 制冷 ，制热 ，送风，除湿
	private TextView autoButton;
	private TextView dryButton;
	private TextView fanButton;
	
	// 低风, 中风， 高风， 自动风量
	private TextView lowButton;
	private TextView mediaButton;
	private TextView highButton;
	private TextView autoSpeedButton;

	private TextView temp17Button;
	private TextView temp20Button;
	private TextView temp27Button;

	private View dragreeView;
	private View screenLine;
	/**
	 * Display counter for the fixed up/down direction label. The wind-direction key increments it
	 * and refreshUpDownDirection wraps it to 0 at 3. It is kept only in this activity and never
	 * read from acManager.
	 */
	private int windDirectIndex;

	/**
	 * Temperature span used to scale the dial. The values 16 and 30 hold until loadRemoteData
	 * replaces them with the first and last entries of the current model's temperature list.
	 */
	int lowTmp = 16;
	int highTmp = 30;

	private KKACManagerV2 acManager = new KKACManagerV2();

	// 设置风速
	private void setWindSpeed(byte value) {
		// Only status 1 refreshes the label. Statuses 0 and -1 each show a toast and leave the
		// views as they were, and any other value does nothing.
		int status = acManager.getCurrentACModel().setTargetWindSpeed(value);
		if (status == 1) {
			refreshWindSpeed();
		} else if (status == 0) {
			Toast.makeText(this, "该模式下， 风速不能调节", Toast.LENGTH_SHORT).show();
		} else if (status == -1) {
			Toast.makeText(this, "该模式下不具备此风速", Toast.LENGTH_SHORT).show();
		}
	}

	// 改变运行模式
	void changeMode(int mode) {
		// The three views are refreshed only on status 1, because a mode change can alter which
		// temperature and wind speed apply. Any other status is ignored without a message, but
		// onClick still sends the current state afterwards.
		int status = acManager.getAcStateV2().changeToTargetModel(mode);
		if (status == 1) {
			refreshModelText();
			refreshTemperature();
			refreshWindSpeed();
		}
	}

	// 设置温度
	void setTemperature(int temp) {
		// Uses the same status scheme as setWindSpeed: 1 applies the value and redraws, 0 means
		// the mode has no temperature control, and -1 means the value lies outside the unit's
		// range.
		int status = acManager.getCurrentACModel().setTemperature(temp);
		if (status == 1) {
			refreshTemperature();
		} else if (status == 0) {
			Toast.makeText(this, "该模式下，温度不能调节", Toast.LENGTH_SHORT).show();
		} else if (status == -1) {
			Toast.makeText(this, "设置的温度不在空调的可控范围内", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Any exception from the three refreshes is printed and swallowed, so a failure part way
	 * through leaves the later views unrefreshed instead of crashing onResume.
	 */
	private void refreshState() {
		try {
			refreshPower();
			refreshModelText();
			refreshDirectLabels();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 刷新电源
	private void refreshPower() {
		// 1 表示关机状态
		if (acManager.getPowerState() == 1) {
			stateModel.setVisibility(View.INVISIBLE);
			stateDegree.setVisibility(View.INVISIBLE);
			stateSweepWind.setVisibility(View.INVISIBLE);
			stateWindSpeed.setVisibility(View.INVISIBLE);
			statePutWind.setVisibility(View.INVISIBLE);

			screenLine.setVisibility(View.INVISIBLE);
			dragreeView.setVisibility(View.INVISIBLE);
		} else {
			stateModel.setVisibility(View.VISIBLE);
			stateDegree.setVisibility(View.VISIBLE);
			screenLine.setVisibility(View.VISIBLE);
			dragreeView.setVisibility(View.VISIBLE);
			stateSweepWind.setVisibility(View.VISIBLE);

			// stateWindSpeed and statePutWind are not made visible here; refreshWindSpeed and
			// refreshSweepState decide their visibility from the mode and the direction type.
			refreshTemperature();
			refreshWindSpeed();
			refreshSweepState();
		}

	}

	// 刷新模式显示
	private void refreshModelText() {
		// Mode numbers 0 to 4 map to cool, heat, auto, fan and dry labels. Any other value keeps
		// the previous text.
		int mode = acManager.getCurrentACModel().getModeState();
		switch (mode) {
		case 0:
			stateModel.setText("制冷");
			break;
		case 1:
			stateModel.setText("制热");
			break;
		case 2:
			stateModel.setText("自动");
			break;
		case 3:
			stateModel.setText("送风");
			break;
		case 4:
			stateModel.setText("除湿");
			break;
		default:
			break;
		}
	}

	// 刷新显示当前模式下的温度
	final void refreshTemperature() {
		if (acManager.getCurrentACModel().isTempCanControl()) {
			int curTemp = acManager.getCurrentACModel().getTempState();
			// Maps the temperature onto 0 to 100 of the span. For example, with lowTmp 16, highTmp
			// 30 and 23 degrees, (23-16)*100/14 gives 50.0.
			float pos = (curTemp - lowTmp) * 100.0f / (highTmp - lowTmp);
			velocimeter.setTemperature(curTemp);
			velocimeter.a(pos, true);
			stateDegree.setText("" + curTemp);
			heatUpButton.setEnabled(true);
			heatDownButton.setEnabled(true);
		} else {
			// When the mode has no temperature control, the readout shows NA and both step keys
			// end up disabled.
			stateDegree.setText("NA");
			heatUpButton.setEnabled(true);
			heatDownButton.setEnabled(true);
			heatUpButton.setEnabled(false);
			heatDownButton.setEnabled(false);
		}
	}

	// 刷新显示当前模式的风速
	private void refreshWindSpeed() {
		// If the mode cannot control speed, the label is hidden rather than cleared. A speed
		// outside 0 to 3 leaves the previous text.
		if (acManager.getCurrentACModel().isWindSpeedCanControl()) {
			stateWindSpeed.setVisibility(View.VISIBLE);
			int windSpeed = acManager.getCurrentACModel().getWindSpeedState();
			switch (windSpeed) {
			case 0:
				stateWindSpeed.setText("自动风量");
				break;
			case 1:
				stateWindSpeed.setText("低");
				break;
			case 2:
				stateWindSpeed.setText("中");
				break;
			case 3:
				stateWindSpeed.setText("高");
				break;
			default:
				break;
			}
		} else {
			stateWindSpeed.setVisibility(View.INVISIBLE);
		}
	}

	// 显示风向和风向显示标志
	private void refreshUpDownDirection() {// 刷新上下显示方向
		UDWindDirectType type = acManager.getAcStateV2().getCurUDDirectType();
		int windDirect = acManager.getAcStateV2().getCurUDDirect();
		// The position label is hidden for swing-only units and whenever the current direction is
		// 0, which refreshSweepState also shows as automatic direction.
		if (UDWindDirectType.UDDIRECT_ONLY_SWING == type || windDirect == 0) {
			statePutWind.setVisibility(View.INVISIBLE);
		} else {
			statePutWind.setVisibility(View.VISIBLE);
			// Wrapping makes repeated direction presses cycle top, middle, bottom. For example,
			// index 2 plus one press gives 3, which resets to 0 and shows top again.
			if (windDirectIndex >= 3) {
				windDirectIndex = 0;
			}
			switch (windDirectIndex) {
			case 0:
				statePutWind.setText("上");
				break;
			case 1:
				statePutWind.setText("中");
				break;
			case 2:
				statePutWind.setText("下");
				break;
			default:
				break;
			}
		}
	}

	// 刷新上下风向和扫风标识
	private void refreshSweepState() {
		// Power state 1 hides the position label. Otherwise the direction type picks the sweep
		// text, and only fixed directions go on to refreshUpDownDirection.
		if (acManager.getPowerState() == 1) {
			statePutWind.setVisibility(View.INVISIBLE);
		} else {
			UDWindDirectType type = acManager.getAcStateV2()
					.getCurUDDirectType();
			int windDirect = acManager.getAcStateV2().getCurUDDirect();
			switch (type) {
			case UDDIRECT_ONLY_FIX:
				stateSweepWind.setText("手动风向");
				refreshUpDownDirection();
				break;
			case UDDIRECT_FULL:
				if (windDirect == 0) {
					stateSweepWind.setText("自动风向");
					statePutWind.setVisibility(View.INVISIBLE);
				} else {
					stateSweepWind.setText("手动风向");
					refreshUpDownDirection();
				}
				break;
			case UDDIRECT_ONLY_SWING:
				stateSweepWind.setText("自动风向");
				statePutWind.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
	}

	// 刷新扫风和风向按钮文字
	private void refreshDirectLabels() {
		// The labels depend only on the unit's direction type, not on the current direction, so
		// refreshState sets them once per resume.
		UDWindDirectType type = acManager.getAcStateV2().getCurUDDirectType();
		switch (type) {
		case UDDIRECT_ONLY_FIX:
			sweepWindLabel.setText("不能调整扫风");
			windDirectLabel.setText("风向");
			break;
		case UDDIRECT_FULL:
			sweepWindLabel.setText("扫风");
			windDirectLabel.setText("风向");
			break;
		case UDDIRECT_ONLY_SWING:
			sweepWindLabel.setText("扫风");
			windDirectLabel.setText("不能调整风向");
			break;
		default:
			break;
		}
	}

	// 读取遥控器数据
	public void loadRemoteData() {
		// Parses the brand string as entries separated by '::', each in the form 'key:code'. For
		// example, 1:"A1"::2:"B2" gives {1=A1, 2=B2} with the quotes stripped, and entries that do
		// not split into exactly two parts are skipped.
		HashMap<Integer, String> key2code = new HashMap<Integer, String>();
		String irCode = device.getBrand();
		if (irCode != null) {
			String[] lines = irCode.split("::");
			for (int i = 0; i < lines.length; i++) {
				String line = lines[i];
				String splits[] = line.split(":");
				if (splits.length == 2) {
					// A non-numeric key makes Integer.valueOf throw, and because this parsing sits
					// outside the try, the exception leaves loadRemoteData.
					int keyValue = Integer.valueOf(splits[0]);
					splits[1] = splits[1].replace("\"", "");
					key2code.put(keyValue, splits[1]);
				}
			}
		}
		// Failures during IR initialisation or state restore are printed and swallowed, leaving
		// the manager in whatever state it reached.
		try {
			String deviceData = device.getDescription();
			acManager.initIRData(deviceData, key2code);
			String stateString = remote.getSavedAcCode();
			acManager.setACStateV2FromString(stateString);

			// An empty saved string means there is no earlier state. The swing key is then applied
			// once for fixed-only units, and for full-direction units whose current direction is
			// not 0.
			if (stateString.equals("")) {
				UDWindDirectType type = acManager.getAcStateV2()
						.getCurUDDirectType();
				int windDirect = acManager.getAcStateV2().getCurUDDirect();
				switch (type) {
				case UDDIRECT_ONLY_FIX:
					acManager.getAcStateV2().changeUDWindDirect(
							UDWindDirectKey.UDDIRECT_KEY_SWING);
					break;
				case UDDIRECT_FULL:
					if (windDirect != 0) {
						acManager.getAcStateV2()
								.changeUDWindDirect(
										UDWindDirectKey.UDDIRECT_KEY_SWING);
					}
					break;
				default:
					break;
				}
			}
			// The dial span follows the current model's temperature list, taking its first and
			// last entries. With no current model, the defaults stay.
			if(acManager.getCurrentACModel() != null) {
				lowTmp = acManager.getCurrentACModel().getAll_temp()[0];
				highTmp = acManager.getCurrentACModel().getAll_temp()[acManager.getCurrentACModel().getAll_temp().length - 1];
			}

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	@Override
	public int contentView() {
		return R.layout.device_ac;
	}

	@Override
	public void findViewsById() {
		stateModel = (TextView) findViewById(R.id.ac_state_model);
		stateDegree = (TextView) findViewById(R.id.ac_state_degree);
		stateSweepWind = (TextView) findViewById(R.id.ac_state_sweep_wind);
		statePutWind = (TextView) findViewById(R.id.ac_state_put_wind);
		stateWindSpeed = (TextView) findViewById(R.id.ac_state_wind_speed);
		dragreeView = findViewById(R.id.ac_dragree_view);
		screenLine = findViewById(R.id.ac_screen_line);
		powerButton = (TextView) findViewById(R.id.ac_command_power);
		modelButton = (TextView) findViewById(R.id.ac_command_model);
		warmButton = (TextView) findViewById(R.id.ac_command_warm);
		coldButton = (TextView) findViewById(R.id.ac_command_cold);
		autoButton = (TextView) findViewById(R.id.ac_command_auto);
		fanButton = (TextView) findViewById(R.id.ac_command_fan);
		dryButton = (TextView) findViewById(R.id.ac_command_dry);
		temp17Button = (TextView) findViewById(R.id.ac_command_17);
		temp20Button = (TextView) findViewById(R.id.ac_command_20);
		temp27Button = (TextView) findViewById(R.id.ac_command_27);
		lowButton = (TextView) findViewById(R.id.ac_command_low);
		mediaButton = (TextView) findViewById(R.id.ac_command_media);
		highButton = (TextView) findViewById(R.id.ac_command_high);
		autoSpeedButton = (TextView) findViewById(R.id.ac_command_auto_speed);
		heatUpButton = (TextView) findViewById(R.id.ac_command_heat_up);
		heatDownButton = (TextView) findViewById(R.id.ac_command_heat_down);
		windSpeedButton = (TextView) findViewById(R.id.ac_command_wind_speed);
		windDirectLabel = (TextView) findViewById(R.id.ac_command_wind_direct);
		sweepWindLabel = (TextView) findViewById(R.id.ac_command_sweep_wind);

		seekArc = (SeekArc) findViewById(R.id.seekArc);

		velocimeter = (VelocimeterView) findViewById(R.id.velocimeter);

		vibrator = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);

	}

	@Override
	public void initListener() {
		stateModel.setOnClickListener(this);
		stateDegree.setOnClickListener(this);
		stateSweepWind.setOnClickListener(this);
		stateWindSpeed.setOnClickListener(this);
		statePutWind.setOnClickListener(this);
		modelButton.setOnClickListener(this);
		powerButton.setOnClickListener(this);
		windSpeedButton.setOnClickListener(this);
		warmButton.setOnClickListener(this);
		coldButton.setOnClickListener(this);
		heatUpButton.setOnClickListener(this);
		heatDownButton.setOnClickListener(this);
		windDirectLabel.setOnClickListener(this);
		sweepWindLabel.setOnClickListener(this);

		autoButton.setOnClickListener(this);
		dryButton.setOnClickListener(this);
		fanButton.setOnClickListener(this);

		temp17Button.setOnClickListener(this);
		temp27Button.setOnClickListener(this);
		temp20Button.setOnClickListener(this);

		lowButton.setOnClickListener(this);
		mediaButton.setOnClickListener(this);
		highButton.setOnClickListener(this);
		autoSpeedButton.setOnClickListener(this);

		// Seek arc changes go to DeviceACSeekListener, which receives this activity so it can call
		// back into it.
		seekArc.setOnSeekArcChangeListener(new DeviceACSeekListener(this));

		findViewById(R.id.ac_setting_btn).setOnClickListener(this);
		findViewById(R.id.ac_back_btn).setOnClickListener(this);
	}

	@Override
	public void initValue() {
		super.initValue();
		CommandSender.getInstance().send(getClass().getName());
		loadRemoteData();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onClick(View v) {

		try {
			AnalyticsUtil.addEventParam("ButtonName", v.toString());
			AnalyticsUtil.onEvent(this, "ActionPressButton");

			// 关机状态下按其他键时先开机
			if (v.getId() != R.id.ac_command_power && v.getId() != R.id.ac_setting_btn
					&& v.getId() != R.id.ac_back_btn && acManager.getPowerState() == 1) {
				// Settings and back are excluded so that leaving the screen never turns the unit
				// on. The power key is excluded because its own case toggles power, and toggling
				// here as well would cancel it.
				acManager.changePowerState();
				refreshPower();
			}

			switch (v.getId()) {
			case R.id.ac_command_power:
				acManager.changePowerState();
				refreshPower();
				break;
			case R.id.ac_command_model:
				acManager.changeACModel();
				// After cycling the mode, a temperature preset is applied when the new mode allows
				// it: 28 for mode 1 (shown as heat) and 25 for any other. The refreshes below run
				// even if setTemperature rejected the value.
				ACStates model = acManager.getCurrentACModel();
				if (model.isTempCanControl()) {
					if (model.getModeState() == 1) {
						setTemperature(28);
					} else {
						setTemperature(25);
					}
				}
				refreshModelText();
				refreshTemperature();
				refreshWindSpeed();
				break;
			case R.id.ac_command_cold:
				// The mode must change first. setTemperature acts on the current model, so the
				// reverse order would set the old mode's temperature.
				changeMode(0);
				setTemperature(25);
				break;
			case R.id.ac_command_warm:
				changeMode(1);
				setTemperature(28);
				break;

			case R.id.ac_command_auto:
				changeMode(2);
				break;
			case R.id.ac_command_fan:
				changeMode(3);
				break;
			case R.id.ac_command_dry:
				changeMode(4);
				break;
			case R.id.ac_command_heat_up:
				// The current model applies the step, and refreshTemperature redraws the resulting
				// value.
				acManager.getCurrentACModel().addTmpState();
				refreshTemperature();
				break;

			case R.id.ac_command_heat_down:
				acManager.getCurrentACModel().decTmpState();
				refreshTemperature();
				break;

			case R.id.ac_command_wind_speed:
				acManager.getCurrentACModel().changeWindSpeedState();
				refreshWindSpeed();
				break;
			case R.id.ac_command_sweep_wind:
				acManager.getAcStateV2().changeUDWindDirect(
						UDWindDirectKey.UDDIRECT_KEY_SWING);
				refreshSweepState();
				break;
			case R.id.ac_command_wind_direct:
				acManager.getAcStateV2().changeUDWindDirect(
						UDWindDirectKey.UDDIRECT_KEY_FIX); // 上下风向

				// The fix key is applied first, then the local counter advances so that
				// refreshSweepState shows the next position label.
				windDirectIndex++;
				refreshSweepState();
				break;
			case R.id.ac_setting_btn:
				Intent intent = new Intent(this, DeviceSettingsActivity.class);
				intent.putExtra("device_id", device.getId());
				startActivity(intent);
				// Settings and back return before sendState, so they transmit nothing.
				return;
			case R.id.ac_back_btn:
				onBackPressed();
				return;
			case R.id.ac_command_17:
				setTemperature(17);
				break;
			case R.id.ac_command_27:
				setTemperature(27);
				break;
			case R.id.ac_command_20:
				setTemperature(20);
				break;
			case R.id.ac_command_low:
				setWindSpeed((byte) 1);
				break;
			case R.id.ac_command_media:
				setWindSpeed((byte) 2);
				break;
			case R.id.ac_command_high:
				setWindSpeed((byte) 3);
				break;
			case R.id.ac_command_auto_speed:
				setWindSpeed((byte) 0);
				break;

			default:
				// Ids without a case, such as the state display texts, return without sending a
				// frame.
				return;
			}

			// Every handled key sends the frame for the state it leaves as one pattern.
			sendState();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the frame that the AC manager computes for the current state, if any. Keys and the
	 * seek arc (when let go) send through here.
	 */
	void sendState() {
		if (acManager.getACIRPattern() != null) {
			Log.d("IRCode is ", acManager.getACIRPattern());
			int pattern[] = acManager.getACIRPatternIntArray();
			int len = pattern.length;
			// 最后一个间隔设为 100000
			if (len - 1 >= 0) {
				pattern[len - 1] = 100000;
			}
			Log.d("IRCode array is ", Arrays.toString(pattern));
			// The device series string is parsed as the integer first argument. A non-numeric
			// series throws, and onClick catches the exception.
			remote.transmitIr(this,
					Integer.valueOf(device.getSeries()), pattern,
					SignalType.NORMAL_SIGNAL, "");
		} else {
			Log.d("IRCode : ", " is null");
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning false leaves touch events unconsumed so normal click handling still runs. No
		// view registers this listener in this file.
		return false;
	}
	
	@Override
	protected void onPause() {
		// The state string is saved before the manager's own pause hook runs.
		String acStateString = acManager.getACStateV2InString();
		remote.saveAcCode(acStateString);
		acManager.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		String acStateString = remote.getSavedAcCode();
		// Restoring must come before refreshState, because every refresh reads the manager. The
		// string restored is the one that onPause or onStop last wrote.
		acManager.setACStateV2FromString(acStateString);
		refreshState();
		acManager.onResume();
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		// onStop saves again and logs the string, so the last write comes from stop.
		String acStateString = acManager.getACStateV2InString();
		Log.d("Save AC state: ", acStateString);
		remote.saveAcCode(acStateString);
		super.onStop();
	}

}
