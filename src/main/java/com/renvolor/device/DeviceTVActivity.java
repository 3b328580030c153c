/*
 * TV remote screen. It builds a two-page pager, with main controls on page 0 and a menu pad on
 * page 1, and turns button taps into key strings sent through the base activity. The three shared
 * buttons below the pager change icon, label and sent key depending on primaryMode, which
 * updateControlIcons sets. initValue continues only when the remote is configured, then wires the
 * pager and fills keyMap. initPager and initListener depend on the views found in findViewsById.
 * Menu presses restart the idle chronometer only while it is already running.
 */
package com.renvolor.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;
import com.renvolor.tv.TvGuideActivity;
import com.renvolor.toast.ToastUtil;
import com.renvolor.widget.GalleryPoint;

import java.util.ArrayList;

import org.normelor.lib.util.AppUtil;

public class DeviceTVActivity extends BaseDeviceActivity implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * Shared buttons whose meaning depends on the current page; updateControlIcons swaps their
	 * icons.
	 */
	private ImageView muteButton, powerButton, sourceButton;

	/**
	 * Inflated page roots. The main controls form page 0 and the menu navigation pad forms page 1.
	 */
	private RelativeLayout remoteMainView, remoteMenuView;

	ViewPager pager;
	GalleryPoint pointIndicator;
	private final int initialPage = 0;
	/**
	 * Page views served by TvPagerAdapter. The list index is the pager position, so the order of
	 * adds in findViewsById sets the page order.
	 */
	ArrayList<View> pageViews = new ArrayList<>();
	/**
	 * True while the page-0 layout is applied. onClick uses it to choose between the two keys of
	 * each shared button.
	 */
	private boolean primaryMode = true;
	/**
	 * Assigned in initPager. startIdleTimer and stopIdleTimer need it assigned first.
	 */
	private Chronometer idleTimer = null;
	/**
	 * Records whether idleTimer was started. Menu presses restart the timer only when this flag is
	 * set.
	 */
	private boolean timerRunning = false;
	private final int idleTimeout = 5000;

	/**
	 * Page 0 shows mute, power and input with their labels and full opacity on two of the buttons.
	 * Any other page shows return, home and menu. primaryMode is set to match, so onClick sends
	 * the keys for that page.
	 */
	@SuppressLint("NewApi")
	void updateControlIcons(int page) {
		if (page == 0) {
			muteButton.setImageDrawable(getResources().getDrawable(
					R.drawable.selector_mute_btn));
			powerButton.setImageDrawable(getResources().getDrawable(
					R.drawable.selector_turn_btn));
			sourceButton.setImageDrawable(getResources().getDrawable(
					R.drawable.selector_btn_input));
			aq.id(R.id.tv_mute_word).text(R.string.device_button_mute);
			aq.id(R.id.tv_power_word).text(R.string.device_button_onoff);
			aq.id(R.id.tv_source_word).text(R.string.device_button_source);
			// setImageAlpha takes 0–255 and exists from API 16. Older devices use view alpha on a
			// 0.0–1.0 scale instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				muteButton.setImageAlpha(255);
				powerButton.setImageAlpha(255);
			} else {
				muteButton.setAlpha(1.0f);
				powerButton.setAlpha(1.0f);
			}
			primaryMode = true;
		} else {
			muteButton.setImageDrawable(getResources().getDrawable(
					R.drawable.selector_back2_btn));
			powerButton.setImageDrawable(getResources().getDrawable(
					R.drawable.selector_btn_home));
			sourceButton.setImageDrawable(getResources().getDrawable(
					R.drawable.selector_menu_btn));
			aq.id(R.id.tv_mute_word).text(R.string.device_button_return);
			aq.id(R.id.tv_power_word).text(R.string.device_button_home);
			aq.id(R.id.tv_source_word).text(R.string.device_button_menu);
			primaryMode = false;
		}
	}

	/**
	 * Resets the base to now, so the tick listener measures idle time from this call onward.
	 */
	void startIdleTimer() {
		idleTimer.setBase(SystemClock.elapsedRealtime());
		idleTimer.start();
		timerRunning = true;
	}

	/**
	 * Stops the ticks. The idle check runs only on ticks, so no page reset happens until the timer
	 * is started again.
	 */
	final void stopIdleTimer() {
		idleTimer.stop();
		timerRunning = false;
	}

	/**
	 * Wires the adapter, the page listener and a two-dot indicator spaced 10 dp apart. It then
	 * sets the title to the device name, applies the page-0 controls, and hooks the idle listener
	 * onto the layout's chronometer.
	 */
	private void initPager() {
		pager.setAdapter(new TvPagerAdapter(this));
		pager.setOnPageChangeListener(new TvPageListener(this));
		pointIndicator.setPointMarge(AppUtil.dip2px(this, 10.0f));
		// Two dots match the two views added in findViewsById.
		pointIndicator.setPointCount(2);
		((TextView) findViewById(R.id.tv_title)).setText(device.getName());
		updateControlIcons(initialPage);
		idleTimer = (Chronometer) findViewById(R.id.tv_chronometer);
		idleTimer.setOnChronometerTickListener(new TvChronometerListener(this));
	}

	/**
	 * Opens the guide screen and passes it this device's id and the volume value kept by the base
	 * activity.
	 */
	private void openChannelList() {
		Intent intent = new Intent(this, TvGuideActivity.class);
		intent.putExtra("device_id", device.getId());
		intent.putExtra("saved_musci_volume", originalVolume);
		startActivity(intent);
	}

	/**
	 * Rebuilds keyMap from scratch with every key this screen offers, each mapped to 1. clear()
	 * drops entries left from any earlier call.
	 */
	void populateKeyMap() {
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
		return R.layout.device_tv;
	}

	@SuppressLint("InflateParams")
	@Override
	public void findViewsById() {
		muteButton = (ImageView) findViewById(R.id.tv_mute);
		powerButton = (ImageView) findViewById(R.id.tv_power);
		sourceButton = (ImageView) findViewById(R.id.tv_source);

		remoteMainView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.device_tv_remote0, null);
		remoteMenuView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.device_tv_remote2, null);

		// Adding main first makes it page 0 and the menu pad page 1.
		pageViews.add(remoteMainView);
		pageViews.add(remoteMenuView);

		pager = (ViewPager) findViewById(R.id.viewpager);
		pointIndicator = (GalleryPoint) findViewById(R.id.gallery_point);
	}

	@Override
	public void initListener() {
		findViewById(R.id.tv_title).setOnClickListener(this);

		findViewById(R.id.tv_title).setOnLongClickListener(
				new TvLongClickListener(this));

		findViewById(R.id.setting_btn).setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.tv_mute).setOnClickListener(this);
		findViewById(R.id.tv_power).setOnClickListener(this);
		findViewById(R.id.tv_source).setOnClickListener(this);

		remoteMainView.findViewById(R.id.tv_up).setOnClickListener(this);
		remoteMainView.findViewById(R.id.tv_down).setOnClickListener(this);

		remoteMainView.findViewById(R.id.tv_channel_list).setOnClickListener(this);

		remoteMenuView.findViewById(R.id.menu_up).setOnClickListener(this);
		remoteMenuView.findViewById(R.id.menu_down).setOnClickListener(this);
		remoteMenuView.findViewById(R.id.menu_left).setOnClickListener(this);
		remoteMenuView.findViewById(R.id.menu_right).setOnClickListener(this);
		remoteMenuView.findViewById(R.id.tv_ok).setOnClickListener(this);

		findViewById(R.id.tv_number).setOnClickListener(this);

	}

	@Override
	public void initValue() {
		super.initValue();
		CommandSender.getInstance().send(this.getClass().getName());
		if (!remote.isConfigured()) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.brandchoose_toast_internetconnectionerror));
			return;
		}
		initPager();
		populateKeyMap();
	}

	@Override
	public void onClick(View v) {
		// Turns off the view's click sound before the key is acted on.
		v.setSoundEffectsEnabled(false);
		switch (v.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;

		// Shared buttons send page-dependent keys: mute or return, power or home, input or menu.
		case R.id.tv_mute:
			if (primaryMode) {
				sendKey("MUTE");
			} else {
				sendKey("RETURN");
			}
			break;
		case R.id.tv_power:
			if (primaryMode) {
				sendKeyAlt("POWER");
			} else {
				sendKey("HOME");
			}
			break;
		case R.id.tv_title:
			showWindow(v);
			break;
		case R.id.setting_btn:
			Intent settingIntent = new Intent(DeviceTVActivity.this,
					DeviceSettingsActivity.class);
			settingIntent.putExtra("device_id", this.device.getId());
			startActivity(settingIntent);
			break;
		case R.id.tv_source:
			if (primaryMode) {
				// If sending INPUT reports failure, SOURCE is tried for the same button.
				boolean success = sendKey("INPUT");
				if (!success) {
					sendKey("SOURCE");
				}
			} else {
				sendKey("MENU");
			}
			break;
		case R.id.tv_number:
			showNumberPad(this);
			break;
		case R.id.tv_up:
			sendKey("CH+");
			break;
		case R.id.tv_down:
			sendKey("CH-");
			break;
		case R.id.tv_channel_list:
			openChannelList();
			break;
		// Each menu arrow restarts the idle timer when it is running, which pushes the automatic
		// return to page 0 back by another five seconds.
		case R.id.menu_up:
			sendKey("UP");
			if (timerRunning) {
				stopIdleTimer();
				startIdleTimer();
			}
			break;
		case R.id.menu_down:
			sendKey("DOWN");
			if (timerRunning) {
				stopIdleTimer();
				startIdleTimer();
			}
			break;
		case R.id.menu_left:
			sendKey("LEFT");
			if (timerRunning) {
				stopIdleTimer();
				startIdleTimer();
			}
			break;
		case R.id.menu_right:
			sendKey("RIGHT");
			if (timerRunning) {
				stopIdleTimer();
				startIdleTimer();
			}
			break;
		// OK ends a running menu session at once. It stops the timer and returns the pager to page
		// 0.
		case R.id.tv_ok:
			sendKey("OK");
			if (timerRunning) {
				stopIdleTimer();
				pager.setCurrentItem(0);
			}
		default:
			break;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes no touch events. Returning false lets the view's normal click handling proceed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
		}
		return false;
	}
}
