/*
 * Runs the TV scene remote: two inflated control pages in a ViewPager, a fixed row of three
 * buttons whose meaning changes with the page, and a brand popup. initValue checks the device
 * controllers and only builds the pager and chronometer when all of them are configured.
 * updateButtons sets isFirstPage, and onClick reads that flag to pick a key name. Menu-key taps
 * restart the idle chronometer, which ChronometerTickListener uses to return to page 0.
 */
package com.renvolor.scene;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.adapter.GroupItemAdapter;
import com.renvolor.app.CommandSender;
import com.renvolor.tv.TvGuideActivity;
import com.renvolor.toast.ToastUtil;
import com.renvolor.widget.GalleryPoint;

import java.util.ArrayList;
import java.util.List;

import org.normelor.lib.util.AppUtil;

public class SceneTvActivity extends BaseSceneActivity
		implements View.OnClickListener, View.OnTouchListener {

	/**
	 * The three bottom buttons are shared by both pages; updateButtons swaps their images and
	 * labels to match the page.
	 */
	private ImageView powerButton;

	private ImageView muteButton;

	private ImageView sourceButton;


	/**
	 * Index of the scene entry that holds the input source, taken from scene.indexOfInput; on page
	 * 0 the source button sends the value stored there.
	 */
	private int deviceIndex;

	/**
	 * Both pages are inflated without a parent and later attached by the pager; initListener looks
	 * up their children, so they must be inflated before it runs.
	 */
	private RelativeLayout remoteLayout1;

	private RelativeLayout remoteLayout2;

	/**
	 * Built on the first showGroupPopup call and reused after that; GroupItemClickListener
	 * dismisses it once a pick is made.
	 */
	PopupWindow groupPopup;
	/**
	 * Brand names are fetched once, together with the popup; GroupItemClickListener also reads
	 * this list by position.
	 */
	List<String> groups;

	/**
	 * The page on which the bottom buttons mean mute, power and source.
	 */
	private final int startPage = 0;

	/**
	 * True while page 0 is shown; only updateButtons writes it, and onClick reads it.
	 */
	private boolean isFirstPage = true;

	/**
	 * Stays null until setupViewPager runs, which happens only when every controller is
	 * configured.
	 */
	private Chronometer idleChronometer = null;

	/**
	 * True between startIdleTimer and stopIdleTimer; onClick uses it to decide whether to restart
	 * or end the idle period.
	 */
	private boolean isTimerRunning = false;

	private final int idleTimeout = 5000;

	@Override
	public int contentView() {
		return R.layout.scene_tv;
	}

	@Override
	@SuppressLint("InflateParams")
	public void findViewsById() {
		muteButton = (ImageView) findViewById(R.id.tv_mute);
		powerButton = (ImageView) findViewById(R.id.tv_power);
		sourceButton = (ImageView) findViewById(R.id.tv_source);

		// The page layouts are inflated with no parent, because the pager attaches them itself in
		// TvPagerAdapter.instantiateItem.
		remoteLayout1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.device_tv_remote1, null);
		remoteLayout2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.device_tv_remote2, null);

		// The order in which pages are added sets the page order: remoteLayout1 becomes page 0 and
		// remoteLayout2 becomes page 1.
		pageViews.add(remoteLayout1);
		pageViews.add(remoteLayout2);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		galleryPoint = (GalleryPoint) findViewById(R.id.gallery_point);
	}


	@Override
	public void initListener() {

		// Every listener set here is this activity, so all clicks arrive at onClick, which
		// dispatches by view id.
		findViewById(R.id.tv_title).setOnClickListener(this);

		findViewById(R.id.tv_mute).setOnClickListener(this);
		findViewById(R.id.tv_power).setOnClickListener(this);
		findViewById(R.id.tv_source).setOnClickListener(this);

		// Page buttons are found through their own layout, because these layouts are not yet part
		// of the activity window.
		remoteLayout1.findViewById(R.id.tv_up).setOnClickListener(this);
		remoteLayout1.findViewById(R.id.tv_down).setOnClickListener(this);
		remoteLayout1.findViewById(R.id.tv_channel_list).setOnClickListener(this);

		remoteLayout2.findViewById(R.id.menu_up).setOnClickListener(this);
		remoteLayout2.findViewById(R.id.menu_down).setOnClickListener(this);
		remoteLayout2.findViewById(R.id.menu_left).setOnClickListener(this);
		remoteLayout2.findViewById(R.id.menu_right).setOnClickListener(this);
		remoteLayout2.findViewById(R.id.tv_ok).setOnClickListener(this);

		findViewById(R.id.tv_number).setOnClickListener(this);

		findViewById(R.id.setting_btn).setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);

	}

	@Override
	public void initValue() {
		// Called before scene and deviceControllers are read below.
		super.initValue();
		deviceIndex = scene.indexOfInput();

		// Stop if any device is not available.
		boolean remoteReady = true;
		// Checks each controller in order and stops at the first one that is not configured, so
		// the toast shows at most once. For example, with three controllers and the second one
		// unconfigured, the third is never checked.
		for (int i = 0; i < deviceControllers.length; i++) {
			if (!deviceControllers[i].isConfigured()) {
				remoteReady = false;
       		 	ToastUtil.showToast(getApplicationContext(), getString(R.string.brandchoose_toast_internetconnectionerror));
				break;
			}
		}

		// If any controller is unconfigured, the pager, adapter and chronometer are never set up,
		// so idleChronometer stays null.
		if (remoteReady) {
			// Sends the fully qualified name of this class through CommandSender before the pager
			// is built.
			CommandSender.getInstance().send(this.getClass().getName());
			setupViewPager();
		}
	}

	@SuppressLint("NewApi")
	void updateButtons(int pageNumber) {

		// Page 0 gives mute, power and source. Any other page number gives return, home and menu,
		// and isFirstPage follows the same split.
		if (pageNumber == startPage) {
			muteButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_mute_btn));
			powerButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_turn_btn));
			sourceButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_btn_input));
			aq.id(R.id.tv_mute_word).text(R.string.device_button_mute);
			aq.id(R.id.tv_power_word).text(R.string.device_button_onoff);
			aq.id(R.id.tv_source_word).text(R.string.device_button_source);

			// setImageAlpha takes a value from 0 to 255 and exists from API 16 on; older versions
			// fall back to View.setAlpha, which takes 0.0 to 1.0, so both branches mean fully
			// opaque.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				muteButton.setImageAlpha(255);
				powerButton.setImageAlpha(255);
			} else {
				muteButton.setAlpha(1.0f);
				powerButton.setAlpha(1.0f);
			}

			isFirstPage = true;
		} else {
			muteButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_back2_btn));
			powerButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_btn_home));
			sourceButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_menu_btn));
			aq.id(R.id.tv_mute_word).text(R.string.device_button_return);
			aq.id(R.id.tv_power_word).text(R.string.device_button_home);
			aq.id(R.id.tv_source_word).text(R.string.device_button_menu);

			isFirstPage = false;
		}
	}


	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {

		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP){

		}

	    // Returning false leaves the event unconsumed, so a click listener on the same view still
	    // fires.
	    return false;
	}

	/**
	 * Moves the base to the current time before starting, so the tick listener measures from this
	 * call. For example, a restart at 12000 ms moves the 5000 ms cutoff to 17000. idleChronometer
	 * must not be null when this is called.
	 */
	void startIdleTimer() {

		idleChronometer.setBase(SystemClock.elapsedRealtime());
		idleChronometer.start();
		isTimerRunning = true;
	}

	/**
	 * Package-visible so that ChronometerTickListener can call it; it clears the flag that onClick
	 * checks.
	 */
	final void stopIdleTimer() {
		idleChronometer.stop();
		isTimerRunning = false;
	}

	@Override
	public void onClick(View v) {
		 // Each view id maps to a key name; for the three bottom buttons, isFirstPage chooses
		 // between the page-0 and page-1 meanings.
		 switch (v.getId()) {
		 case R.id.tv_mute:
			 if (isFirstPage) {
				 dispatchKeyPress("MUTE");				 
			 } else {
				 dispatchKeyPress("RETURN");
			 }
			 break;
		 case R.id.tv_power:
			 if (isFirstPage) {
				 // Power is the only key in this method sent with dispatchKeyDown; every other key
				 // uses dispatchKeyPress.
				 dispatchKeyDown("POWER");
			 } else {
				 dispatchKeyPress("HOME");
			 }

			 break;
		 case R.id.tv_ok:

			 dispatchKeyPress("OK");
			 // OK also ends a running idle period at once and returns to page 0, which is the same
			 // outcome as the tick listener's timeout.
			 if (isTimerRunning) {
				 stopIdleTimer();
				 viewPager.setCurrentItem(startPage);
			 }
			 break;
		 case R.id.tv_up:

			 dispatchKeyPress("CH+");
			 break;
		 case R.id.tv_down:

			 dispatchKeyPress("CH-");
			 break;
		 case R.id.menu_up:
			 dispatchKeyPress("UP");

			 // Restarting moves the base, so each arrow tap gives another full idle period; if the
			 // timer is stopped, nothing here starts it.
			 if (isTimerRunning) {
				 stopIdleTimer();
				 startIdleTimer();
			 }
			 break;
		 case R.id.menu_down:

			 dispatchKeyPress("DOWN");
			 if (isTimerRunning) {
				 stopIdleTimer();
				 startIdleTimer();
			 }
			 break;
		 case R.id.menu_left:

			 dispatchKeyPress("LEFT");
			 if (isTimerRunning) {
				 stopIdleTimer();
				 startIdleTimer();
			 }
			 break;
		 case R.id.menu_right:
			 dispatchKeyPress("RIGHT");
			 if (isTimerRunning) {
				 stopIdleTimer();
				 startIdleTimer();
			 }
			 break;
		 case R.id.tv_title:
			 showGroupPopup(v);
			 break;
		 case R.id.tv_source:
			 if (isFirstPage) {
				 // On page 0, the source button sends the value stored at deviceIndex in the scene
				 // instead of a fixed key name.
				 dispatchKeyPress(scene.getValue(deviceIndex));
			 } else {
				 dispatchKeyPress("MENU");
			 }
			 break;
		 case R.id.tv_channel_list:
			 openTvGuide();
			 break;
		 case R.id.back_btn:
			 this.onBackPressed();
			 break;
		 case R.id.setting_btn:		
			 // Opens the scene settings screen, where the scene can be deleted through
			 // DeleteSceneClickListener.
			 Intent settingsIntent = new Intent(this, SceneSettingsActivity.class);

			 settingsIntent.putExtra("activity_id", scene.getId());
			 this.startActivity(settingsIntent);
			 break;
		 default:
			 break;
		 }
	 }

	@SuppressLint("InflateParams")
	private void showGroupPopup(View v) {
		// Built only once, so later taps reuse the popup and its list, keeping the brands fetched
		// when it was first opened.
		if (groupPopup == null) {
			groups = RemoteRegistry.getBrands();
			View groupPopupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.group_list, null);
			ListView lvGroup = (ListView) groupPopupView.findViewById(R.id.lvGroup);
			lvGroup.setOnItemClickListener(new GroupItemClickListener(this));

			GroupItemAdapter groupItemAdapter = new GroupItemAdapter(getActivity(), groups);
			lvGroup.setAdapter(groupItemAdapter);

			// The popup is the full screen width and 200 dp high after conversion to pixels; for
			// example, 400 px on a screen with density 2.
			groupPopup = new PopupWindow(groupPopupView, AppUtil.getScreenWidth(getActivity()), AppUtil.dip2px(getActivity(), 200));
		}

		// These settings and the background drawable are applied again on every show; PopupWindow
		// needs a background for outside touches to dismiss it on older platform versions.
		groupPopup.setFocusable(true);
		groupPopup.setOutsideTouchable(true);
		groupPopup.setBackgroundDrawable(new BitmapDrawable());
		groupPopup.showAsDropDown(v);
	}

	/**
	 * Both are set in findViewsById; the order of pageViews is the page order that TvPagerAdapter
	 * serves.
	 */
	ViewPager viewPager;
	GalleryPoint galleryPoint;
	ArrayList<View> pageViews = new ArrayList<>();
	/**
	 * initialize the view pager and set the adapter and its listeners
	 */
	private void setupViewPager() {

		viewPager.setAdapter(new TvPagerAdapter(this));

		viewPager.setOnPageChangeListener(new TvPageChangeListener(this));
		galleryPoint.setPointMarge(AppUtil.dip2px(this, 10));
		// Two points, matching the two pages added in findViewsById.
		galleryPoint.setPointCount(2);
		// Sets the bottom row for page 0 before any page change arrives.
		updateButtons(startPage);

		// The chronometer is found and given its tick listener only here, so startIdleTimer and
		// stopIdleTimer depend on this method having run.
		idleChronometer = (Chronometer) findViewById(R.id.tv_chronometer);
		idleChronometer.setOnChronometerTickListener(new ChronometerTickListener(this));
		
	}

	/**
	 *	enter tv guide activity
	 */
	private void openTvGuide() {
		Intent intent = new Intent(this, TvGuideActivity.class);
		// Reads the second scene action, so sceneActions must hold at least two entries.
		intent.putExtra("device_id", sceneActions[1].getId());
		intent.putExtra("saved_musci_volume", this.savedVolume);
		startActivity(intent);
	}

}
