/*
 * A projector-style remote screen built on the BaseDeviceActivity hooks. contentView names the
 * layout, findViewsById stores three buttons, and initListener makes this activity the click
 * listener of every control. initValue sends the activity's class name through CommandSender, then
 * either shows a connection-error toast or fills keyMap. onClick maps each view id to a key name
 * for sendKey or sendKeyAlt, or to navigation such as back, settings, the number pad or the title
 * window.
 */
package com.renvolor.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;
import com.renvolor.toast.ToastUtil;

import java.util.ArrayList;

public class DevicePAActivity extends BaseDeviceActivity implements View.OnClickListener,
		View.OnTouchListener {
	private ImageView muteButton;
	private ImageView powerButton;
	private ImageView menuButton;
	private final int mode = 0;
	private Chronometer timer = null;
	private boolean isRunning = false;
	private final int timeoutMs = 5000;
	private ArrayList<View> views = new ArrayList<View>();

	/**
	 * Clears keyMap first, so a second call replaces the entries rather than adding to them. Every
	 * key name is entered with the same value, 1.
	 */
	void initKeyMap() {
		keyMap.clear();
		keyMap.put("MUTE", 1);
		keyMap.put("POWER", 1);
		keyMap.put("INPUT", 1);
		keyMap.put("HOME", 1);
		keyMap.put("RETURN", 1);
		keyMap.put("MENU", 1);
		keyMap.put("CH+", 1);
		keyMap.put("CH-", 1);
		keyMap.put("VOL+", 1);
		keyMap.put("VOL-", 1);
		keyMap.put("UP", 1);
		keyMap.put("LEFT", 1);
		keyMap.put("OK", 1);
		keyMap.put("RIGHT", 1);
		keyMap.put("DOWN", 1);
		keyMap.put("1", 1);
		keyMap.put("2", 1);
		keyMap.put("3", 1);
		keyMap.put("4", 1);
		keyMap.put("5", 1);
		keyMap.put("6", 1);
		keyMap.put("7", 1);
		keyMap.put("8", 1);
		keyMap.put("9", 1);
		keyMap.put("0", 1);
		keyMap.put("+10", 1);
		keyMap.put("BACK", 1);
		keyMap.put("回看", 1);
	}

	@Override
	public int contentView() {
		return R.layout.device_pa;
	}

	@SuppressLint("InflateParams")
	@Override
	public void findViewsById() {
		muteButton = (ImageView) this.findViewById(R.id.pa_mute);
		powerButton = (ImageView) this.findViewById(R.id.pa_power);
		menuButton = (ImageView) this.findViewById(R.id.pa_menu);
	}

	@Override
	public void initListener() {
		findViewById(R.id.pa_title).setOnClickListener(this);
		findViewById(R.id.pa_setting_btn).setOnClickListener(this);
		findViewById(R.id.pa_back_btn).setOnClickListener(this);
		findViewById(R.id.pa_mute).setOnClickListener(this);
		findViewById(R.id.pa_power).setOnClickListener(this);
		findViewById(R.id.pa_menu).setOnClickListener(this);

		// DPAD
		findViewById(R.id.pa_up).setOnClickListener(this);
		findViewById(R.id.pa_down).setOnClickListener(this);
		findViewById(R.id.pa_left).setOnClickListener(this);
		findViewById(R.id.pa_right).setOnClickListener(this);
		findViewById(R.id.pa_ok).setOnClickListener(this);

		findViewById(R.id.pa_pause).setOnClickListener(this);
		findViewById(R.id.pa_play).setOnClickListener(this);
		findViewById(R.id.pa_prev).setOnClickListener(this);
		findViewById(R.id.pa_next).setOnClickListener(this);
		findViewById(R.id.pa_fast_backward).setOnClickListener(this);
		findViewById(R.id.pa_fast_forward).setOnClickListener(this);
		findViewById(R.id.pa_other).setOnClickListener(this);
	}

	@Override
	public void initValue() {
		super.initValue();
		// The class name is sent before the configuration check, so it goes out whether or not the
		// remote is configured.
		CommandSender.getInstance().send(this.getClass().getName());
		// keyMap is filled only for a configured remote. Otherwise the user sees the toast and
		// keyMap keeps whatever it held before.
		if (!remote.isConfigured()) {
			ToastUtil.showToast(getApplicationContext(),
					getString(R.string.brandchoose_toast_internetconnectionerror));
		} else {
			initKeyMap();
		}
	}

	@Override
	public void onClick(View view) {
		// Sound effects are turned off on the clicked view itself at each click, before the id is
		// dispatched.
		view.setSoundEffectsEnabled(false);
		switch (view.getId()) {
		case R.id.pa_back_btn:
			onBackPressed();
			break;
		case R.id.pa_setting_btn:
			// The extra key "device_id" is the one DeviceSettingsActivity reads to find the device
			// again.
			Intent intent = new Intent(DevicePAActivity.this,
					DeviceSettingsActivity.class);
			intent.putExtra("device_id", device.getId());
			startActivity(intent);
			break;

		case R.id.pa_mute:
			sendKey("MUTE");
			break;
		case R.id.pa_power:
			// Power is the only key on this screen sent through sendKeyAlt; every other key uses
			// sendKey.
			sendKeyAlt("POWER");
			break;
		case R.id.pa_menu:
			sendKey("MENU");
			break;
		case R.id.pa_other:
			// Opens the number pad instead of sending a key directly.
			showNumberPad(this);
			break;
		case R.id.pa_play:
			sendKey("PLAY");
			break;
		case R.id.pa_fast_backward:
			sendKey("BACKWARD");
			break;
		case R.id.pa_fast_forward:
			sendKey("FORWARD");
			break;
		case R.id.pa_pause:
			sendKey("PAUSE");
			break;
		case R.id.pa_up:
			sendKey("UP");
			break;
		case R.id.pa_down:
			sendKey("DOWN");
			break;
		case R.id.pa_left:
			sendKey("LEFT");
			break;
		case R.id.pa_right:
			sendKey("RIGHT");
			break;
		case R.id.pa_ok:
			sendKey("OK");
			break;
		case R.id.pa_title:
			// The title view is passed on, presumably as the place where showWindow shows its
			// window.
			showWindow(view);
			break;
		// Registered views with no case here, such as pa_prev and pa_next, end up in this
		// branch and send nothing.
		default:
			break;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning false leaves every touch unconsumed. No view in this class is registered with
		// this listener.
		return false;
	}
}
