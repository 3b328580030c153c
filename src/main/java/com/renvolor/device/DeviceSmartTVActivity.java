/*
 * A smart-TV remote screen. initValue sets brand from the device name, and applyButtonImages then
 * styles the direction pad and the OK button, with a special OK image for the LeTV brand. Clicks
 * map to key names for sendKey or sendKeyAlt. Left and right are driven by touch instead: pressing
 * posts handler message 3 or 4, and releasing or cancelling removes both and clears the pressed
 * and activated states.
 */
package com.renvolor.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;

@SuppressLint("NewApi")
public class DeviceSmartTVActivity extends BaseDeviceActivity implements
		View.OnClickListener, View.OnTouchListener {
	/**
	 * Stays null when the device name matches none of the three names checked in initValue.
	 */
	private TvBrand brand;

	/**
	 * The default images are set first and the LeTV case then overrides only the OK background.
	 * Reversing that order would lose the override.
	 */
	private void applyButtonImages() {
		((TextView) findViewById(R.id.smart_tv_title)).setText(device
				.getDisplayName());
		TextView okView = (TextView) findViewById(R.id.smart_tv_ok);
		ImageView leftView = (ImageView) findViewById(R.id.smart_tv_left);
		ImageView rightView = (ImageView) findViewById(R.id.smart_tv_right);
		ImageView upView = (ImageView) findViewById(R.id.smart_tv_up);
		ImageView downView = (ImageView) findViewById(R.id.smart_tv_down);

		okView.setBackgroundResource(R.drawable.selector_ok);
		leftView.setImageResource(R.drawable.selector_tv_point);
		rightView.setImageResource(R.drawable.selector_tv_point);

		upView.setImageResource(R.drawable.selector_tv_point);
		downView.setImageResource(R.drawable.selector_tv_point);

		if (brand == TvBrand.kLeTV) {
			okView.setBackgroundResource(R.drawable.selector_letv_play);
		}
	}

	@Override
	public int contentView() {
		return R.layout.device_smart_tv;
	}

	@Override
	public void findViewsById() {
	}

	@Override
	public void initListener() {
		findViewById(R.id.smart_tv_back_btn).setOnClickListener(this);
		findViewById(R.id.smart_tv_title).setOnClickListener(this);
		findViewById(R.id.smart_tv_setting_btn).setOnClickListener(this);
		findViewById(R.id.smart_tv_title).setOnLongClickListener(
				new SmartTvLongClickListener(this));
		// 主要
		findViewById(R.id.smart_tv_power).setOnClickListener(this);
		findViewById(R.id.smart_tv_home).setOnClickListener(this);
		findViewById(R.id.smart_tv_return).setOnClickListener(this);
		findViewById(R.id.smart_tv_menu).setOnClickListener(this);

		// 主要
		findViewById(R.id.smart_tv_up).setOnClickListener(this);
		findViewById(R.id.smart_tv_down).setOnClickListener(this);
		// Left and right get only a touch listener. Because onTouch consumes their ACTION_DOWN,
		// these registrations never reach the LEFT and RIGHT cases in onClick.
		findViewById(R.id.smart_tv_left).setOnTouchListener(this);
		findViewById(R.id.smart_tv_right).setOnTouchListener(this);
		findViewById(R.id.smart_tv_ok).setOnClickListener(this);
	}

	@Override
	public void initValue() {
		super.initValue();
		CommandSender.getInstance().send(this.getClass().getName());
		// Names are matched ignoring case. A null name would throw, and any other name leaves
		// brand null, so the default images stay.
		if (device.getName().equalsIgnoreCase("XIAOMI")) {
			brand = TvBrand.kXiaomi;
		} else if (device.getName().equalsIgnoreCase("LETV")) {
			brand = TvBrand.kLeTV;
		} else if (device.getName().equalsIgnoreCase("APPLE")) {
			brand = TvBrand.kApple;
		}
		applyButtonImages();
	}

	@Override
	public void onClick(View view) {
		view.setSoundEffectsEnabled(false);
		switch (view.getId()) {
		case R.id.smart_tv_back_btn:
			// The back button finishes this activity directly instead of going through
			// onBackPressed.
			finish();
			break;
		case R.id.smart_tv_title:
			showWindow(view);
			break;
		case R.id.smart_tv_setting_btn:
			Intent intent = new Intent(DeviceSmartTVActivity.this,
					DeviceSettingsActivity.class);
			intent.putExtra("device_id", device.getId());
			startActivity(intent);
			break;
		case R.id.smart_tv_voldown:
			sendKey("VOL-");
			break;
		case R.id.smart_tv_volup:
			sendKey("VOL+");
			break;
		case R.id.smart_tv_home:
			sendKey("HOME");
			break;
		case R.id.smart_tv_power:
			// Power is the only key on this screen sent through sendKeyAlt.
			sendKeyAlt("POWER");
			break;
		case R.id.smart_tv_menu:
			sendKey("MENU");
			break;
		case R.id.smart_tv_return:
			sendKey("RETURN");
			break;
		case R.id.smart_tv_ok:
			sendKey("OK");
			break;
		case R.id.smart_tv_up:
			sendKey("UP");
			break;
		case R.id.smart_tv_down:
			sendKey("DOWN");
			break;
		case R.id.smart_tv_left:
			sendKey("LEFT");
			break;
		case R.id.smart_tv_right:
			sendKey("RIGHT");
			break;
		default:
			break;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Both views are looked up on every event so that the touched view can be matched by
		// identity.
		ImageView leftView = (ImageView) findViewById(R.id.smart_tv_left);
		ImageView rightView = (ImageView) findViewById(R.id.smart_tv_right);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (leftView == view) {
				leftView.setPressed(true);
				leftView.setActivated(true);
				// Returning true on ACTION_DOWN is what makes Android deliver the rest of this
				// gesture, including the later ACTION_UP or ACTION_CANCEL, to this listener.
				handler.sendEmptyMessage(3);
				return true;
			} else if (rightView == view) {
				rightView.setPressed(true);
				rightView.setActivated(true);
				handler.sendEmptyMessage(4);
				return true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Release clears both message kinds and both views' states, no matter which side was
			// pressed.
			handler.removeMessages(3);
			handler.removeMessages(4);
			leftView.setPressed(false);
			rightView.setPressed(false);
			leftView.setActivated(false);
			rightView.setActivated(false);
		}
		// Reached for moves, releases and touches on other views, none of which is consumed.
		return false;
	}

}
