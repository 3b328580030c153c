/*
 * A projector remote screen that follows the same base-class hook pattern as the other device
 * screens. Once the remote is configured, initValue hides the Input, Return and Menu buttons the
 * remote does not support, then fills keyMap. Clicks become key names for sendKey or sendKeyAlt.
 * The hardware volume keys are taken over as zoom in and zoom out, and neither their down nor
 * their up events reach the default handling.
 */
package com.renvolor.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;
import com.renvolor.toast.ToastUtil;

public class DeviceProjActivity extends BaseDeviceActivity implements
		View.OnClickListener, View.OnTouchListener {
	private ImageView powerButton;
	private ImageView sourceButton;
	private ImageView returnButton;
	private ImageView menuButton;

	/**
	 * A button is hidden, with its word, when remote.indexOfButton returns a negative value for its
	 * key. 8 is View.GONE, so hidden buttons take no layout space. The button fields must already be
	 * set by findViewsById.
	 */
	private void hideUnsupportedButtons() {
		((TextView) findViewById(R.id.proj_title)).setText(device
				.getDisplayName());
		if (remote.indexOfButton("INPUT") < 0) {
			sourceButton.setVisibility(View.GONE);
			aq.id(R.id.proj_source_word).gone();
		}
		if (remote.indexOfButton("RETURN") < 0) {
			returnButton.setVisibility(View.GONE);
			aq.id(R.id.proj_return_word).gone();
		}
		if (remote.indexOfButton("MENU") < 0) {
			menuButton.setVisibility(View.GONE);
			aq.id(R.id.proj_menu_word).gone();
		}
	}

	/**
	 * Resets keyMap to exactly these key names, each with value 1, so entries from an earlier call
	 * do not remain.
	 */
	void initKeyMap() {
		keyMap.clear();
		keyMap.put("POWER", 1);
		keyMap.put("INPUT", 1);
		keyMap.put("RETURN", 1);
		keyMap.put("MENU", 1);
		keyMap.put("UP", 1);
		keyMap.put("LEFT", 1);
		keyMap.put("OK", 1);
		keyMap.put("RIGHT", 1);
		keyMap.put("DOWN", 1);
		keyMap.put("ZOOM_UP", 1);
		keyMap.put("ZOOM_DOWN", 1);
	}

	@Override
	public int contentView() {
		return R.layout.device_proj;
	}

	@Override
	public void findViewsById() {
		powerButton = (ImageView) this.findViewById(R.id.proj_power);
		sourceButton = (ImageView) this.findViewById(R.id.proj_source);
		returnButton = (ImageView) findViewById(R.id.proj_return);
		menuButton = (ImageView) findViewById(R.id.proj_menu);

	}

	@Override
	public void initListener() {
		findViewById(R.id.proj_title).setOnClickListener(this);
		findViewById(R.id.proj_setting_btn).setOnClickListener(this);
		findViewById(R.id.proj_back_btn).setOnClickListener(this);
		// These four listeners use the button fields, so findViewsById must already have run.
		// Otherwise these calls throw a NullPointerException.
		powerButton.setOnClickListener(this);
		sourceButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		findViewById(R.id.proj_up).setOnClickListener(this);
		findViewById(R.id.proj_down).setOnClickListener(this);
		findViewById(R.id.proj_left).setOnClickListener(this);
		findViewById(R.id.proj_right).setOnClickListener(this);
		findViewById(R.id.proj_ok).setOnClickListener(this);
		findViewById(R.id.proj_zoom_up).setOnClickListener(this);
		findViewById(R.id.proj_zoom_down).setOnClickListener(this);
		findViewById(R.id.proj_more).setOnClickListener(this);
	}

	@Override
	public void initValue() {
		super.initValue();
		CommandSender.getInstance().send(this.getClass().getName());
		if (!remote.isConfigured()) {
			ToastUtil.showToast(getApplicationContext(),
					getString(R.string.brandchoose_toast_internetconnectionerror));
		} else {
			// Hiding happens only for a configured remote. An unconfigured one keeps every button
			// and the layout's own title text.
			hideUnsupportedButtons();
			initKeyMap();
		}
	}

	@Override
	public void onClick(View view) {
		view.setSoundEffectsEnabled(false);
		switch (view.getId()) {
		case R.id.proj_back_btn:
			onBackPressed();
			break;

		case R.id.proj_title:
			showWindow(view);
			break;
		case R.id.proj_setting_btn:
			Intent intent = new Intent(DeviceProjActivity.this,
					DeviceSettingsActivity.class);
			intent.putExtra("device_id", device.getId());
			startActivity(intent);
			break;

		case R.id.proj_power:
			sendKeyAlt("POWER");
			break;
		case R.id.proj_source:
			// sendKey reports success as a boolean. When "INPUT" fails, "SOURCE" is tried once.
			// When "INPUT" succeeds, nothing more is sent.
			if (!sendKey("INPUT"))
				sendKey("SOURCE");
			break;
		case R.id.proj_return:
			sendKey("RETURN");
			break;
		case R.id.proj_menu:
			sendKey("MENU");
			break;
		case R.id.proj_more:
			// Opens the extra-keys menu, anchored to this activity.
			showMoreMenu(this);
			break;
		case R.id.proj_up:
			sendKey("UP");
			break;
		case R.id.proj_down:
			sendKey("DOWN");
			break;
		case R.id.proj_left:
			sendKey("LEFT");
			break;
		case R.id.proj_right:
			sendKey("RIGHT");
			break;
		case R.id.proj_zoom_down:
			sendKey("ZOOM_DOWN");
			break;
		case R.id.proj_zoom_up:
			sendKey("ZOOM_UP");
			break;
		case R.id.proj_ok:
			sendKey("OK");
			break;
		default:
			break;
		}
	}

	/**
	 * Volume up maps to ZOOM_UP and volume down to ZOOM_DOWN. Returning true marks the event as
	 * handled, so the system volume stays unchanged. Any other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			sendKey("ZOOM_UP");
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			sendKey("ZOOM_DOWN");
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Consumes the matching key-up events without acting, so only key-down triggers a zoom. Each
	 * press sends one key.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			break;
		default:
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Always returns false, so touches are never consumed here.
		return false;
	}
}
