/*
 * Runs a two-page DVD remote screen. findViewsById builds the views, initListener sends every
 * click to onClick, and initValue runs setupViews and registerKeyCodes only for a configured
 * remote. The three bottom buttons send different keys depending on isMutePage, which
 * updateButtons sets from the page number. Several buttons try a series of key names in turn,
 * moving to the next name only when sendKey returns false.
 */
package com.renvolor.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;
import com.renvolor.toast.ToastUtil;
import com.renvolor.widget.GalleryPoint;

import java.util.ArrayList;

import org.normelor.lib.util.AppUtil;

public class DeviceDvdActivity extends BaseDeviceActivity implements View.OnClickListener, View.OnTouchListener, PopupMenu.OnMenuItemClickListener {

	// bottom buttons
	private ImageView muteButton, powerButton, ejectButton;
	
	// remote
	private RelativeLayout remotePage1, remotePage2;
	private ViewPager pager;
	GalleryPoint galleryPoint;
	private final int defaultPage = 0;
	/**
	 * Chooses the key set of the bottom buttons in onClick: true sends mute, power and eject, and
	 * false sends return, home and menu.
	 */
	private boolean isMutePage = true;
	ArrayList<View> pageViews = new ArrayList<View>();

	@SuppressLint("NewApi")
	void updateButtons(int page) {
		if (page == 0) {
			// change icons
			muteButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_mute_btn));
			powerButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_turn_btn));
			ejectButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_btn_eject));
			aq.id(R.id.dvd_mute_word).text(R.string.device_button_mute);
			aq.id(R.id.dvd_power_word).text(R.string.device_button_onoff);
			aq.id(R.id.dvd_eject_word).text(R.string.device_button_eject);
			
			// adjust opacity
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				muteButton.setImageAlpha((int) (255 * 1.0f));
				powerButton.setImageAlpha((int) (255 * 1.0f));
			} else {
				muteButton.setAlpha(1.0f);
				powerButton.setAlpha(1.0f);
			}
			
			isMutePage = true;
		} else {
			// change icons
			muteButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_back2_btn));
			powerButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_btn_home));
			ejectButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_menu_btn));
			aq.id(R.id.dvd_mute_word).text(R.string.device_button_return);
			aq.id(R.id.dvd_power_word).text(R.string.device_button_home);
			aq.id(R.id.dvd_eject_word).text(R.string.device_button_menu);
			
			isMutePage = false;
		}
	}
	
	/**
	 * Must follow findViewsById because it uses pager and galleryPoint; the two gallery points
	 * match the two inflated pages.
	 */
	private void setupViews() {
		pager.setAdapter(new DvdPagerAdapter(this));
		pager.setOnPageChangeListener(new DvdPageListener(this));
		galleryPoint.setPointMarge(AppUtil.dip2px(this, 10));
		galleryPoint.setPointCount(2);
		((TextView) findViewById(R.id.dvd_title)).setText(device.getDisplayName());
		updateButtons(0);
	}
	
	/**
	 * Clears keyMap first so that nothing from an earlier registration remains, then maps all 32
	 * names to 1.
	 */
	void registerKeyCodes() {
		keyMap.clear();
		
		keyMap.put("MUTE", 1);
		keyMap.put("POWER", 1);
		keyMap.put("EJECT", 1);
		keyMap.put("HOME", 1);
		keyMap.put("RETURN", 1);
		keyMap.put("MENU", 1);
		keyMap.put("VOL+", 1);
		keyMap.put("VOL-", 1);
		keyMap.put("PLAY", 1);
		keyMap.put("STOP", 1);
		keyMap.put("REWIND", 1);
		keyMap.put("FAST_FORWARD", 1);
		keyMap.put("PREV", 1);
		keyMap.put("NEXT", 1);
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
		return R.layout.device_dvd;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public void findViewsById() {
		// bottom buttons
		muteButton = ((ImageView) findViewById(R.id.dvd_mute));
		powerButton = ((ImageView) findViewById(R.id.dvd_power));
		ejectButton = ((ImageView) findViewById(R.id.dvd_eject));
		
		// remote
		remotePage1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.device_dvd_remote1, null);
		remotePage2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.device_dvd_remote2, null);
		pageViews.add(remotePage1);
		pageViews.add(remotePage2);
		
		pager = ((ViewPager) findViewById(R.id.viewpager));
		galleryPoint = ((GalleryPoint) findViewById(R.id.gallery_point));
	}

	@Override
	public void initListener() {
		// top bar
		findViewById(R.id.dvd_title).setOnClickListener(this);
		
		// bottom buttons
		findViewById(R.id.dvd_mute).setOnClickListener(this);
		findViewById(R.id.dvd_power).setOnClickListener(this);
		findViewById(R.id.dvd_eject).setOnClickListener(this);
		
		// remote
		// page1
		remotePage1.findViewById(R.id.dvd_play).setOnClickListener(this);
		remotePage1.findViewById(R.id.dvd_stop).setOnClickListener(this);
		remotePage1.findViewById(R.id.dvd_left).setOnClickListener(this);
		remotePage1.findViewById(R.id.dvd_right).setOnClickListener(this);
		remotePage1.findViewById(R.id.dvd_prev).setOnClickListener(this);
		remotePage1.findViewById(R.id.dvd_next).setOnClickListener(this);
		// page2
		remotePage2.findViewById(R.id.dvd_menu_up).setOnClickListener(this);
		remotePage2.findViewById(R.id.dvd_menu_down).setOnClickListener(this);
		remotePage2.findViewById(R.id.dvd_menu_left).setOnClickListener(this);
		remotePage2.findViewById(R.id.dvd_menu_right).setOnClickListener(this);
		remotePage2.findViewById(R.id.dvd_ok).setOnClickListener(this);
		findViewById(R.id.dvd_number).setOnClickListener(this);
		
		findViewById(R.id.dvd_setting_btn).setOnClickListener(this);
		findViewById(R.id.dvd_back_btn).setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void initValue() {
		// The class name is sent here, before super.initValue, and sent again in the configured
		// branch, so a configured start sends it twice.
		CommandSender.getInstance().send(getClass().getName());
		super.initValue();
		// An unconfigured remote only gets a toast; setupViews is skipped, so the pager has no
		// adapter and updateButtons has not run.
		if (!remote.isConfigured()) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.brandchoose_toast_internetconnectionerror));
		} else {
			CommandSender.getInstance().send(getClass().getName());
			setupViews();
			registerKeyCodes();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the touched view still handles it
		// normally.
		return false;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// top bar
		case R.id.dvd_title:
			showWindow(v);
			break;
		case R.id.dvd_back_btn:
			// Closes the screen directly with finish rather than through onBackPressed.
			finish();
			break;
		case R.id.dvd_setting_btn:
			Intent intent = new Intent(this, DeviceSettingsActivity.class);
			intent.putExtra("device_id", device.getId());
			startActivity(intent);
			break;
		
		// bottom buttons
		case R.id.dvd_mute:
			// The same button sends MUTE while isMutePage is true and RETURN otherwise.
			if (isMutePage) {
				sendKey("MUTE");
			} else {
				sendKey("RETURN");
			}
			break;
		case R.id.dvd_power:
			if (isMutePage) {
				sendKeyAlt("POWER");
			} else {
				sendKey("HOME");
			}
			break;
		case R.id.dvd_eject:
			if (isMutePage) {
				// The boolean from sendKey drives a fallback: when EJECT is not sent, DVD/TV is
				// tried instead.
				if (!sendKey("EJECT")) sendKey("DVD/TV");
			} else {
				sendKey("MENU");
			}
			break;
			
		// remote common
		case R.id.dvd_number:
			showNumberPad(this);
			break;
			
		// page1
		case R.id.dvd_play:
			sendKey("PLAY");
			break;
		case R.id.dvd_stop:
			if (!sendKey("STOP")) sendKey("PAUSE");
			break;
		case R.id.dvd_left:
			// Tries up to three names in order, FAST_FORWARD, then FORWARD, then LEFT, and stops
			// at the first one that sendKey reports as sent.
			if (!sendKey("FAST_FORWARD")) {
				if (!sendKey("FORWARD")) sendKey("LEFT");
			}
			break;
		case R.id.dvd_right:
			if (!sendKey("REWIND")) sendKey("RIGHT");
			break;
		case R.id.dvd_prev:
			sendKey("PREVIOUS");
			break;
		case R.id.dvd_next:
			sendKey("NEXT");
			break;
			
		// page2
		case R.id.dvd_ok:
			sendKey("OK");
			break;
		case R.id.dvd_menu_up:
			sendKey("UP");
			break;
		case R.id.dvd_menu_down:
			sendKey("DOWN");
			break;
		case R.id.dvd_menu_left:
			sendKey("LEFT");
			break;
		case R.id.dvd_menu_right:
			sendKey("RIGHT");
			break;
		}
	}
}
