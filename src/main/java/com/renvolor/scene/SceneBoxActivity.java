/*
 * Remote screen for a set-top box scene: once setup finds every device controller configured, it
 * picks a brand from the second scene action, remembers the scene's input slot and sends this
 * class name through CommandSender. Clicks map to key names, while left and right also track press
 * state and post handler messages on press, clearing them on release.
 */
package com.renvolor.scene;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;
import com.renvolor.toast.ToastUtil;

/**
 * Remote screen for a box scene. Each button sends a named key through dispatchKeyPress; power
 * goes through dispatchKeyDown instead.
 */
public class SceneBoxActivity extends BaseSceneActivity implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * Stays null when the second scene action names no known brand, or when setup returns early;
	 * only kLeTV changes the UI.
	 */
	private RemoteBrand brand;
	/**
	 * Index into the scene's values used by the input button; left at 0 if setup returns early.
	 */
	private int inputIndex;

	@Override
	public int contentView() {
		return R.layout.scene_box;
	}

	@Override
	public void findViewsById() {

	}

	@Override
	public void initListener() {
		findViewById(R.id.activity_back_btn).setOnClickListener(this);
		findViewById(R.id.activity_title).setOnClickListener(this);
		findViewById(R.id.activity_setting_btn).setOnClickListener(this);
		findViewById(R.id.activity_box_power).setOnClickListener(this);
		findViewById(R.id.activity_box_home).setOnClickListener(this);
		findViewById(R.id.activity_box_return).setOnClickListener(this);
		findViewById(R.id.activity_box_input).setOnClickListener(this);
		findViewById(R.id.activity_box_up).setOnClickListener(this);
		findViewById(R.id.activity_box_down).setOnClickListener(this);
		findViewById(R.id.activity_box_left).setOnClickListener(this);
		findViewById(R.id.activity_box_right).setOnClickListener(this);
		findViewById(R.id.activity_box_ok).setOnClickListener(this);
		findViewById(R.id.activity_box_left).setOnTouchListener(this);
		findViewById(R.id.activity_box_right).setOnTouchListener(this);
	}

	@Override
	public void initValue() {
		// The base setup runs first; deviceControllers, sceneActions and scene are only read after
		// it.
		super.initValue();
		// Any unconfigured controller shows a toast and aborts, so brand, inputIndex and the OK
		// button stay at their defaults and no command is sent; an empty array passes the check.
		for (int i = 0; i < deviceControllers.length; i++) {
			if (!deviceControllers[i].isConfigured()) {
				ToastUtil
						.showToast(getApplicationContext(),
								getString(R.string.brandchoose_toast_internetconnectionerror));
				return;
			}
		}
		// Case-insensitive match on the second action's name, e.g. "letv" gives kLeTV;
		// sceneActions must hold at least two entries.
		if (sceneActions[1].getName().equalsIgnoreCase("XIAOMI")) {
			brand = RemoteBrand.kXiaomi;
		} else if (sceneActions[1].getName().equalsIgnoreCase("LETV")) {
			brand = RemoteBrand.kLeTV;
		} else if (sceneActions[1].getName().equalsIgnoreCase("APPLE")) {
			brand = RemoteBrand.kApple;
		}
		inputIndex = scene.indexOfInput();
		CommandSender.getInstance().send(getClass().getName());
		updateOkButton();
	}

	private void updateOkButton() {
		ImageView button = (ImageView) findViewById(R.id.activity_box_ok);
		// Only LeTV gets the play-style background; every other brand, or null, keeps the layout's
		// default.
		if (brand == RemoteBrand.kLeTV) {
			button.setBackgroundResource(R.drawable.selector_letv_play);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_btn:
			onBackPressed();
			break;
		case R.id.activity_setting_btn:
			Intent intent = new Intent(this, SceneSettingsActivity.class);
			intent.putExtra("activity_id", scene.getId());
			startActivity(intent);
			break;
		case R.id.activity_box_home:
			dispatchKeyPress("HOME");
			break;
		case R.id.activity_box_power:
			dispatchKeyDown("POWER");
			break;
		case R.id.activity_box_input:
			// Sends whatever key name the scene stores at inputIndex instead of a fixed one.
			dispatchKeyPress(scene.getValue(inputIndex));
			break;
		case R.id.activity_box_return:
			dispatchKeyPress("RETURN");
			break;
		case R.id.activity_box_ok:
			dispatchKeyPress("OK");
			break;
		case R.id.activity_box_up:
			dispatchKeyPress("UP");
			break;
		case R.id.activity_box_down:
			dispatchKeyPress("DOWN");
			break;
		case R.id.activity_box_left:
			dispatchKeyPress("LEFT");
			break;
		case R.id.activity_box_right:
			dispatchKeyPress("RIGHT");
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView activity_box_left = (ImageView) findViewById(R.id.activity_box_left);
		ImageView activity_box_right = (ImageView) findViewById(R.id.activity_box_right);
		// Returning true on ACTION_DOWN claims the gesture, so the matching UP or CANCEL reaches
		// this listener.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (activity_box_left == v) {
				activity_box_left.setActivated(true);
				handler.sendEmptyMessage(3);
				return true;
			}
			if (activity_box_right == v) {
				activity_box_right.setActivated(true);
				handler.sendEmptyMessage(4);
				return true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Release clears both pending messages and both highlights whichever button was
			// touched, so nothing keeps firing after the finger lifts.
			handler.removeMessages(3);
			handler.removeMessages(4);
			activity_box_left.setActivated(false);
			activity_box_right.setActivated(false);
		}
		return false;
	}
}
