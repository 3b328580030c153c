/*
 * Runs an abstract two-page remote screen for a cable box. findViewsById inflates both remote
 * pages and finds the bottom buttons, and initListener sends their clicks to onClick. initValue
 * runs setupViews and registerKeyCodes only when the remote is configured. updateButtons relabels
 * the three bottom buttons for a page and dims those whose key the remote lacks, recording the
 * choice in isMutePage. A chronometer is restarted by the page-2 arrow buttons and stopped by OK,
 * but only while it is already running.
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
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;
import com.renvolor.tv.TvGuideActivity;
import com.renvolor.toast.ToastUtil;
import com.renvolor.widget.GalleryPoint;

import java.util.ArrayList;

import org.normelor.lib.util.AppUtil;

@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public abstract class DeviceCableActivity extends BaseDeviceActivity implements View.OnClickListener, View.OnTouchListener, PopupMenu.OnMenuItemClickListener {

	// bottom buttons
	protected ImageView muteButton, powerButton, tvButton;
	
	// remote
	protected RelativeLayout remotePage1, remotePage2;
	protected ViewPager pager;
	protected GalleryPoint galleryPoint;
	protected final int defaultPage = 0;
	// True while the bottom buttons show the mute, power and TV set, and false after they switch
	// to return, home and menu; updateButtons is the only writer in this class.
	protected boolean isMutePage = true;
	// Stays null until setupViews looks it up, so startTimer and stopTimer may only run after
	// setupViews has.
	protected Chronometer chronometer = null;
	// True after startTimer and false after stopTimer; onClick reads it to decide whether an arrow
	// press restarts the chronometer and whether OK returns to page 0.
	protected boolean isTimerRunning = false;
	protected final int timeoutMillis = 5000;
	// findViewsById fills this with page 1 at index 0 and page 2 at index 1, appending without
	// clearing it first.
	protected ArrayList<View> pageViews = new ArrayList<View>();
	
	// Hands the TV guide the device id and originalVolume under the keys "device_id" and
	// "saved_musci_volume", which the receiving screen has to read with the same spellings.
	private void openTvGuide() {
		Intent intent = new Intent(DeviceCableActivity.this, TvGuideActivity.class);
		intent.putExtra("device_id", device.getId());
		intent.putExtra("saved_musci_volume", originalVolume);
		startActivity(intent);
	}
	
	@SuppressLint("NewApi")
	protected void updateButtons(int page) {
		if (page == 0) {
			// change icons
			muteButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_mute_btn));
			powerButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_turn_btn));
			tvButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_btn_tv));
			aq.id(R.id.cable_mute_word).text(R.string.device_button_mute);
			aq.id(R.id.cable_power_word).text(R.string.device_button_onoff);
			aq.id(R.id.cable_tv_word).text(R.string.device_tv);
			
			// adjust opacity
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// A negative index from indexOfButton is taken as the key being absent, and the
				// button is drawn at alpha 31 of 255, about 12% opacity; 255 * 1.0f is full
				// opacity.
				if (remote.indexOfButton("MUTE") < 0)
					muteButton.setImageAlpha(31);
				else
					muteButton.setImageAlpha((int) (255 * 1.0f));
				// The TV button stays fully opaque if either "TV" or "tv/radio" exists; it is
				// dimmed only when both are missing.
				if (remote.indexOfButton("TV") < 0 && remote.indexOfButton("tv/radio") < 0)
					tvButton.setImageAlpha(31);
				else
					tvButton.setImageAlpha((int) (255 * 1.0f));
			} else {
				// Older versions use View.setAlpha on a 0 to 1 scale; 0.12156863 is 31 / 255, so
				// both branches dim to the same level.
				if (remote.indexOfButton("MUTE") < 0)
					muteButton.setAlpha(0.12156863f);
				else
					muteButton.setAlpha(1.0f);
				if (remote.indexOfButton("TV") < 0 && remote.indexOfButton("tv/radio") < 0)
					tvButton.setAlpha(0.12156863f);
				else
					tvButton.setAlpha(1.0f);
			}
			
			isMutePage = true;
		} else {
			// change icons
			muteButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_back2_btn));
			aq.id(R.id.cable_mute_word).text(R.string.device_button_return);
			if (remote.indexOfButton("HOME") >= 0) {
				powerButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_btn_home));
				aq.id(R.id.cable_power_word).text(R.string.device_button_home);
			}
			tvButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_menu_btn));
			aq.id(R.id.cable_tv_word).text(R.string.device_button_menu);
			
			// adjust opacity
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				if (remote.indexOfButton("RETURN") < 0)
					muteButton.setImageAlpha(31);
				else
					muteButton.setImageAlpha((int) (255 * 1.0f));
				if (remote.indexOfButton("MENU") < 0)
					tvButton.setImageAlpha(31);
				else
					tvButton.setImageAlpha((int) (255 * 1.0f));
			} else {
				if (remote.indexOfButton("RETURN") < 0)
					muteButton.setAlpha(0.12156863f);
				else
					muteButton.setAlpha(1.0f);
				if (remote.indexOfButton("MENU") < 0)
					tvButton.setAlpha(0.12156863f);
				else
					tvButton.setAlpha(1.0f);
			}
			
			isMutePage = false;
		}
	}
	
	// Resetting the base to the current elapsed realtime makes the chronometer count from zero on
	// every start, so stopTimer followed by startTimer acts as a restart.
	protected void startTimer() {
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();
		isTimerRunning = true;
	}
	
	protected void stopTimer() {
		chronometer.stop();
		isTimerRunning = false;
	}

	@Override
	public int contentView() {
		return R.layout.device_cable;
	}
	
	// Needs findViewsById first, because pager and galleryPoint are read here. The two gallery
	// points match the two pages, and updateButtons(0) sets the bottom row for the first page.
	protected void setupViews() {
		pager.setAdapter(new CablePagerAdapter(this));
		pager.setOnPageChangeListener(new CablePageListener(this));
		galleryPoint.setPointMarge(AppUtil.dip2px(this, 10));
		galleryPoint.setPointCount(2);
		((TextView) findViewById(R.id.cable_title)).setText(device.getDisplayName());
		updateButtons(0);
		chronometer = ((Chronometer) findViewById(R.id.cable_chronometer));
		chronometer.setOnChronometerTickListener(new CableChronometerListener(this));
	}
	
	// Clears keyMap first so that no names from an earlier registration remain, then maps all 21
	// names to the value 1.
	protected void registerKeyCodes() {
		keyMap.clear();
		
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
	}

	@SuppressLint("InflateParams")
	@Override
	public void findViewsById() {
		// bottom buttons
		muteButton = ((ImageView) findViewById(R.id.cable_mute));
		powerButton = ((ImageView) findViewById(R.id.cable_power));
		tvButton = ((ImageView) findViewById(R.id.cable_tv));
		
		// remote
		remotePage1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.device_cable_remote1, null);
		remotePage2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.device_cable_remote2, null);
		pageViews.add(remotePage1);
		pageViews.add(remotePage2);
		
		pager = ((ViewPager) findViewById(R.id.viewpager));
		galleryPoint = ((GalleryPoint) findViewById(R.id.gallery_point));
	}

	@Override
	public void initListener() {
		// top bar
		findViewById(R.id.cable_title).setOnClickListener(this);
		findViewById(R.id.cable_title).setOnLongClickListener(new CableLongClickListener(this));
		findViewById(R.id.cable_setting_btn).setOnClickListener(this);
		findViewById(R.id.cable_back_btn).setOnClickListener(this);
		
		// bottom buttons
		findViewById(R.id.cable_mute).setOnClickListener(this);
		findViewById(R.id.cable_power).setOnClickListener(this);
		findViewById(R.id.cable_tv).setOnClickListener(this);
		
		// remote
		// page1
		remotePage1.findViewById(R.id.cable_up).setOnClickListener(this);
		remotePage1.findViewById(R.id.cable_down).setOnClickListener(this);
		remotePage1.findViewById(R.id.cable_channel_list).setOnClickListener(this);
		// page2
		remotePage2.findViewById(R.id.cable_menu_up).setOnClickListener(this);
		remotePage2.findViewById(R.id.cable_menu_down).setOnClickListener(this);
		remotePage2.findViewById(R.id.cable_menu_left).setOnClickListener(this);
		remotePage2.findViewById(R.id.cable_menu_right).setOnClickListener(this);
		remotePage2.findViewById(R.id.cable_ok).setOnClickListener(this);
		findViewById(R.id.cable_number).setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void initValue() {
		// super.initValue runs first. For an unconfigured remote only a toast appears, and
		// setupViews and registerKeyCodes are skipped, leaving the pager without an adapter and
		// the chronometer null.
		super.initValue();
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
		// Passes the event to the activity's own onTouchEvent and ignores which view was touched.
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// top bar
		case R.id.cable_title:
			showWindow(v);
			break;
		case R.id.cable_back_btn:
			onBackPressed();
			break;
		case R.id.cable_setting_btn:
			Intent intent = new Intent(this, DeviceSettingsActivity.class);
			intent.putExtra("device_id", device.getId());
			startActivity(intent);
			break;
			
		// remote common
		case R.id.cable_number:
			showNumberPad(this);
			break;
			
		// page1 buttons
		case R.id.cable_up:
			sendKey("CH+");
			break;
		case R.id.cable_down:
			sendKey("CH-");
			break;
		case R.id.cable_channel_list:
			openTvGuide();
			break;
			
		// page2 buttons
		case R.id.cable_menu_up:
			sendKey("UP");
			// Each page-2 arrow press restarts the chronometer from zero only if it is already
			// running; a stopped timer is not started here.
			if (isTimerRunning) {
				stopTimer();
				startTimer();
			}
			break;
		case R.id.cable_menu_down:
			sendKey("DOWN");
			if (isTimerRunning) {
				stopTimer();
				startTimer();
			}
			break;
		case R.id.cable_menu_left:
			sendKey("LEFT");
			if (isTimerRunning) {
				stopTimer();
				startTimer();
			}
			break;
		case R.id.cable_menu_right:
			sendKey("RIGHT");
			if (isTimerRunning) {
				stopTimer();
				startTimer();
			}
			break;
		case R.id.cable_ok:
			sendKey("OK");
			// OK stops the timer and moves the pager back to page 0 only when the timer was
			// running; otherwise it just sends the key.
			if (isTimerRunning) {
				stopTimer();
				pager.setCurrentItem(0);
			}
			break;
		}
	}
}
