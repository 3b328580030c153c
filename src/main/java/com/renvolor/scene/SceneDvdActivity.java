/*
 * Remote screen for a DVD scene, split across a two-page ViewPager whose second page swaps the
 * roles of the three top buttons. findViewsById inflates both page layouts, initListener wires the
 * buttons inside them, and initValue checks every device controller before sending this class name
 * and building the pager. showPage records the current role set in powerPage, which onClick reads
 * to pick the key for the source, power and eject buttons. A number pad dialog is built on first
 * use and maps its labels to key names through handleNumberKey.
 */
package com.renvolor.scene;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;
import com.renvolor.toast.ToastUtil;
import com.renvolor.widget.GalleryPoint;

import java.util.ArrayList;

import org.normelor.lib.base.BaseAdapter;
import org.normelor.lib.util.AppUtil;

public class SceneDvdActivity extends BaseSceneActivity implements
		View.OnClickListener, View.OnTouchListener {

	private int inputIndex;
	private RelativeLayout remote1Layout;
	private RelativeLayout remote2Layout;
	private ViewPager pager;
	private ImageView sourceButton;
	private ImageView ejectButton;
	private ImageView powerButton;

    GalleryPoint galleryPoint;
	private Dialog numberDialog;
	/**
	 * Twelve labels laid out as a 3x4 pad, created on the first showNumberDialog call; the "0"
	 * branch of handleNumberKey scans this array.
	 */
	private String[] numberKeys;

	private final int startPage = 0;
	/**
	 * True while page 0 is shown; onClick uses it to choose between the power-page and menu-page
	 * keys.
	 */
	private boolean powerPage = true;

	/**
	 * List order sets the page index: remote1Layout is page 0 and remote2Layout page 1; the list
	 * size, 2, sets the indicator dot count.
	 */
	ArrayList<View> pages = new ArrayList<View>();

	private void setupPager() {
		pager.setAdapter(new DvdPagerAdapter(this));
		pager.setOnPageChangeListener(new ScenePageChangeListener(this));

        galleryPoint.setPointMarge(AppUtil.dip2px(this, 10));
        galleryPoint.setPointCount(pages.size());
		// Applied directly so the top buttons match page 0 before any page change is reported.
		showPage(startPage);
	}

	@SuppressLint("NewApi") 
	void showPage(int position) {
		// Any position other than 0 gets the second role set.
		if (position == 0) {
            sourceButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_btn_input));
            powerButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_turn_btn));
            ejectButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_btn_eject));
            aq.id(R.id.dvd_source_word).text(R.string.device_button_source);
            aq.id(R.id.dvd_power_word).text(R.string.device_button_onoff);
            aq.id(R.id.dvd_eject_word).text(R.string.device_button_eject);
            // setImageAlpha exists only from API 16, so older versions reset the view alpha
            // instead; only page 0 restores full opacity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                sourceButton.setImageAlpha(255);
                powerButton.setImageAlpha(255);
            } else {
                sourceButton.setAlpha(1.0f);
                powerButton.setAlpha(1.0f);
            }
            powerPage = true;
        } else {
            sourceButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_back2_btn));
            powerButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_btn_home));
            ejectButton.setImageDrawable(getResources().getDrawable(R.drawable.selector_menu_btn));
            aq.id(R.id.dvd_source_word).text(R.string.device_button_return);
            aq.id(R.id.dvd_power_word).text(R.string.device_button_home);
            aq.id(R.id.dvd_eject_word).text(R.string.device_button_menu);
            powerPage = false;
		}
	}

	private void showNumberDialog(Context context) {
		// Labels are built once: index 9 is the localized back label and index 11 the "./.."
		// toggle, both sent later under other names.
		if (numberKeys == null) {
			numberKeys = new String[12];
			numberKeys[0] = "1";
			numberKeys[1] = "2";
			numberKeys[2] = "3";
			numberKeys[3] = "4";
			numberKeys[4] = "5";
			numberKeys[5] = "6";
			numberKeys[6] = "7";
			numberKeys[7] = "8";
			numberKeys[8] = "9";
			numberKeys[9] = getString(R.string.devicetv_button_back);
			numberKeys[10] = "0";
			numberKeys[11] = "./..";
		}
		// The dialog and its grid are built once and reused on each later call.
		if (numberDialog == null) {
			numberDialog = new Dialog(this);
            numberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			numberDialog.getWindow().setWindowAnimations(
					R.style.main_menu_animstyle);
			numberDialog.setContentView(R.layout.device_tv_fragment_number);
			GridView grid = (GridView) numberDialog
					.findViewById(R.id.tv_num_grid);
			grid.setNumColumns(3);
			BaseAdapter<String> adapter = new NumberKeyAdapter(this, this,
					R.layout.view_num_btn);
			adapter.setItems(numberKeys);
			grid.setAdapter(adapter);
		}
		numberDialog.show();
		// Layout params are reapplied after every show(): full screen width, pinned to the bottom,
		// with the decor padding removed.
		WindowManager.LayoutParams lp = numberDialog.getWindow().getAttributes();
		lp.width = AppUtil.getScreenWidth(context);
        lp.gravity = Gravity.BOTTOM;
		numberDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		numberDialog.getWindow().setAttributes(lp);
	}

	/**
	 * Translates a pad label to a key name: the back label becomes "look_back", "./.." becomes
	 * "-/--", and any other label such as "7" is sent as is.
	 */
	final void handleNumberKey(String key) {
		if (getString(R.string.devicetv_button_back).equals(key)) {
			dispatchKeyPress("look_back");
		} else if ("./..".equals(key)) {
			dispatchKeyPress("-/--");
		} else if ("0".equals(key)) {
			// Scans for a "0" or "0/10" label and sends the first one found; with the table above
			// it reaches index 10 and sends "0".
			for (int i = 0; i < numberKeys.length; i++) {
                if (numberKeys[i].equalsIgnoreCase("0")) {
					dispatchKeyPress("0");
					break;
				}
				if (numberKeys[i].equalsIgnoreCase("0/10")) {
					dispatchKeyPress("0/10");
					break;
				}
			}
		} else {
			dispatchKeyPress(key);
		}
	}

	@Override
	public int contentView() {
		return R.layout.scene_dvd;
	}

	@Override
	public void findViewsById() {
		sourceButton = (ImageView) findViewById(R.id.dvd_source);
		powerButton = (ImageView) findViewById(R.id.dvd_power);
		ejectButton = (ImageView) findViewById(R.id.dvd_eject);

		// Inflated with no parent so the pager can attach them later; their buttons are not yet in
		// the activity's hierarchy.
		remote1Layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.device_dvd_remote1, null);
		remote2Layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.device_dvd_remote2, null);

		pages.add(remote1Layout);
		pages.add(remote2Layout);

        pager = (ViewPager) findViewById(R.id.viewpager);
        galleryPoint = (GalleryPoint) findViewById(R.id.gallery_point);
	}

	@Override
	public void initListener() {
		findViewById(R.id.dvd_title).setOnClickListener(this);
		findViewById(R.id.dvd_source).setOnClickListener(this);
		findViewById(R.id.dvd_power).setOnClickListener(this);
		findViewById(R.id.dvd_eject).setOnClickListener(this);

		// Page buttons are looked up in their own inflated layouts because the activity's
		// findViewById cannot see them at this point.
		remote1Layout.findViewById(R.id.dvd_play).setOnClickListener(this);
		remote1Layout.findViewById(R.id.dvd_stop).setOnClickListener(this);
		remote1Layout.findViewById(R.id.dvd_left).setOnClickListener(this);
		remote1Layout.findViewById(R.id.dvd_right).setOnClickListener(this);
		remote1Layout.findViewById(R.id.dvd_prev).setOnClickListener(this);
		remote1Layout.findViewById(R.id.dvd_next).setOnClickListener(this);

		remote2Layout.findViewById(R.id.dvd_menu_up).setOnClickListener(this);
		remote2Layout.findViewById(R.id.dvd_menu_down).setOnClickListener(this);
		remote2Layout.findViewById(R.id.dvd_menu_left).setOnClickListener(this);
		remote2Layout.findViewById(R.id.dvd_menu_right).setOnClickListener(this);
		remote2Layout.findViewById(R.id.dvd_ok).setOnClickListener(this);

		findViewById(R.id.dvd_number).setOnClickListener(this);
		findViewById(R.id.dvd_setting_btn).setOnClickListener(this);
		findViewById(R.id.dvd_back_btn).setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void initValue() {
		super.initValue();
		// Read before the controller check, so the input button has its index even when setup
		// stops early.
		inputIndex = scene.indexOfInput();
		// An unconfigured controller aborts with a toast before setupPager, leaving the pager
		// without an adapter and the top buttons with the layout defaults.
		for (int i = 0; i < deviceControllers.length; i++) {
			if (!deviceControllers[i].isConfigured()) {
				ToastUtil
						.showToast(getApplicationContext(),
								getString(R.string.brandchoose_toast_internetconnectionerror));
				return;
			}
		}

		CommandSender.getInstance().send(getClass().getName());

		setupPager();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dvd_back_btn:
			this.finish();
			break;
		case R.id.dvd_setting_btn:
			Intent intent = new Intent(this, SceneSettingsActivity.class);
			intent.putExtra("activity_id", scene.getId());
			startActivity(intent);
			break;
		case R.id.dvd_power:
			if (powerPage) {
				dispatchKeyDown("POWER");
			} else {
				dispatchKeyPress("HOME");
			}
			break;
		case R.id.dvd_eject:
			if (powerPage) {
				// Tries "DVD/TV" first and falls back to "EJECT" only when that dispatch reports
				// false.
				if (!dispatchKeyPress("DVD/TV"))
					dispatchKeyPress("EJECT");
			} else {
				dispatchKeyPress("MENU");
			}
			break;
		case R.id.dvd_number:
			showNumberDialog(this);
			break;
		case R.id.dvd_play:
			dispatchKeyPress("PLAY");
			break;
		case R.id.dvd_stop:
			dispatchKeyPress("STOP");
			break;
		case R.id.dvd_left:
			dispatchKeyPress("LEFT");
			break;
		case R.id.dvd_right:
			dispatchKeyPress("RIGHT");
			break;
		case R.id.dvd_prev:
			dispatchKeyPress("REWIND");
			break;
		case R.id.dvd_next:
			dispatchKeyPress("FORWARD");
			break;
		case R.id.dvd_ok:
			dispatchKeyPress("OK");
			break;
		case R.id.dvd_menu_up:
			dispatchKeyPress("UP");
			break;
		case R.id.dvd_menu_down:
			dispatchKeyPress("DOWN");
			break;
		case R.id.dvd_menu_left:
			dispatchKeyPress("LEFT");
			break;
		case R.id.dvd_menu_right:
			dispatchKeyPress("RIGHT");
			break;
		case R.id.dvd_source:
			if (powerPage) {
				// On page 0 the source button sends the scene's input key; on page 1 it acts as
				// return.
				dispatchKeyPress(scene.getValue(inputIndex));
			} else {
				dispatchKeyPress("RETURN");
			}
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
