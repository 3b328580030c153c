/*
 * Runs a remote-control screen whose direction, OK, menu and start keys each send a named command
 * through sendKey. initValue reveals the OK layout after the base setup. The title opens a window
 * through showWindow, the more button opens DeviceSettingsActivity with this device's id, and back
 * finishes the activity.
 */
package com.renvolor.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;

@SuppressLint("NewApi")
public class DeviceAppleActivity extends BaseDeviceActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
	private RelativeLayout okLayout;

	/**
	 * This only ever makes the OK layout visible; nothing in this file hides it again.
	 */
	private void showOkLayout() {
		okLayout.setVisibility(android.view.View.VISIBLE);
	}

	@Override
	public int contentView() {
		return R.layout.device_apple;
	}

	@Override
	public void findViewsById() {
		okLayout = (RelativeLayout) findViewById(R.id.apple_ok_layout);
	}

	@Override
	public void initListener() {
		findViewById(R.id.apple_title).setOnClickListener(this);
		findViewById(R.id.apple_menu).setOnClickListener(this);
		findViewById(R.id.apple_start_pause).setOnClickListener(this);
		findViewById(R.id.apple_up).setOnClickListener(this);
		findViewById(R.id.apple_down).setOnClickListener(this);
		findViewById(R.id.apple_left).setOnClickListener(this);
		findViewById(R.id.apple_right).setOnClickListener(this);
		findViewById(R.id.apple_ok).setOnClickListener(this);
		findViewById(R.id.apple_more_btn).setOnClickListener(this);
		findViewById(R.id.apple_back_btn).setOnClickListener(this);
	}

	@Override
	@SuppressLint("NewApi")
	public void initValue() {
		super.initValue();
		CommandSender.getInstance().send(getClass().getName());
		showOkLayout();
	}

	@Override
	public void onClick(View v) {
		// Ids without a case do nothing. The back key calls finish directly instead of going
		// through onBackPressed.
		switch (v.getId()) {
		case R.id.apple_back_btn:
			finish();
			break;
		case R.id.apple_title:
			showWindow(v);
			break;
		case R.id.apple_more_btn:
			Intent intent = new Intent(this, DeviceSettingsActivity.class);
			intent.putExtra("device_id", device.getId());
			startActivity(intent);
			break;
		case R.id.apple_menu:
			sendKey("MENU");
			break;
		case R.id.apple_start_pause:
			sendKey("START");
			break;
		case R.id.apple_ok:
			sendKey("OK");
			break;
		case R.id.apple_up:
			sendKey("UP");
			break;
		case R.id.apple_down:
			sendKey("DOWN");
			break;
		case R.id.apple_left:
			sendKey("LEFT");
			break;
		case R.id.apple_right:
			sendKey("RIGHT");
			break;
		default:
			break;
		}
	}

}
