/*
 * Base for per-device remote-control screens. A static factory picks the screen class from a
 * device's type plus its name or code, and it stamps and stores the device whenever it is called.
 * initValue loads the device by the id in the intent, builds the RemoteController and saves the
 * music volume; it must run before any key is sent, because remote is set only there. The number
 * pad, the more dialog and the hardware volume keys all end in calls on remote. onRestart and
 * onStop restore the saved volume in some cases, and onRestart rebuilds remote.
 */
package com.renvolor.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.adapter.DeviceListAdapter;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.InputSource;
import com.renvolor.device.cable.CableCtActivity;
import com.renvolor.device.cable.CableGeneralActivity;
import com.renvolor.device.cable.CableOcnActivity;
import com.renvolor.fragments.DeviceRemoteListFragment;
import com.renvolor.hardware.RemoteController;
import com.renvolor.test.BatteryTestActivity;
import com.renvolor.util.AnalyticsUtil;
import com.renvolor.util.TimeUtil;
import com.renvolor.widget.ControlDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.normelor.lib.base.BaseActivity;
import org.normelor.lib.base.BaseAdapter;
import org.normelor.lib.util.AppUtil;

public abstract class BaseDeviceActivity extends BaseActivity implements
		View.OnClickListener, PopupMenu.OnMenuItemClickListener {
	protected final int requestCode = 31;
	protected InputSource device = null;
	protected RemoteController remote = null;
	protected ControlDialog moreDialog, numberDialog;
	private String[] numberKeys;
	AudioManager audioManager = null;
	/**
	 * Music-stream volume captured in initValue and written back by onRestart and onStop; 100 is
	 * only the value before capture.
	 */
	protected int originalVolume = 100;
	/**
	 * Key names treated as already shown on screen: hasAnyKey checks them, and showMoreMenu leaves
	 * matching keys out of its grid.
	 */
	protected HashMap<String, Integer> keyMap = new HashMap<String, Integer>();
	public List<InputSource> devices;
	PopupWindow groupPopup;
	protected Boolean wifiEnabled = false;

	/**
	 * Type matching ignores case, and each type's "2" variant is handled like the base type. TV
	 * and netbox devices go to the smart-TV screen for certain names (or, for TV, one code
	 * string); one netbox name has its own screen. Cable devices are split by substrings of the
	 * code, and unmatched types give null.
	 */
	public static Intent createIntentForDevice(InputSource device,
			Context context) {
		Intent intent = null;
		String deviceCategory = device.getType();
		if (deviceCategory.equalsIgnoreCase("TV")
				|| deviceCategory.equalsIgnoreCase("TV2")) {
			if (device.getName().equalsIgnoreCase("XIAOMI")
					|| device.getCode().equalsIgnoreCase("爱奇艺")) {
				intent = new Intent(context, DeviceSmartTVActivity.class);
			} else {
				intent = new Intent(context, DeviceTVActivity.class);
			}
		} else if (deviceCategory.equalsIgnoreCase("NETBOX")
				|| deviceCategory.equalsIgnoreCase("NETBOX2")) {
			if (device.getName().equalsIgnoreCase("XIAOMI")
					|| device.getName().equalsIgnoreCase("LETV")
					|| device.getName().equalsIgnoreCase("HUAWEI")
					|| device.getName().equalsIgnoreCase("Domy")) {
				intent = new Intent(context, DeviceSmartTVActivity.class);
			} else if (device.getName().equalsIgnoreCase("APPLE")) {
				intent = new Intent(context, DeviceAppleActivity.class);
			} else {
				intent = new Intent(context, DeviceTVActivity.class);
			}
		} else if (deviceCategory.equalsIgnoreCase("CABLE")
				|| deviceCategory.equalsIgnoreCase("CABLE2")) {
			// The substrings are tested in order, so a code containing both goes to the first
			// cable screen.
			if (device.getCode().contains("东方有线")) {
				intent = new Intent(context, CableOcnActivity.class);
			} else if (device.getCode().contains("IPTV")) {
				intent = new Intent(context, CableCtActivity.class);
			} else {
				intent = new Intent(context, CableGeneralActivity.class);
			}
		} else if (deviceCategory.equalsIgnoreCase("DVD")
				|| deviceCategory.equalsIgnoreCase("DVD2")) {
			intent = new Intent(context, DeviceDvdActivity.class);
		} else if (deviceCategory.equalsIgnoreCase("PROJ")
				|| deviceCategory.equalsIgnoreCase("PROJ2")) {
			intent = new Intent(context, DeviceProjActivity.class);
		} else if (deviceCategory.equalsIgnoreCase("AC")) {
			intent = new Intent(context, DeviceACActivity.class);
		} else if (deviceCategory.equalsIgnoreCase("PA")) {
			intent = new Intent(context, DevicePAActivity.class);
		} else if (deviceCategory.equalsIgnoreCase("FAN")) {
			intent = new Intent(context, DeviceFanActivity.class);
		}

		if (intent != null) {
			intent.putExtra("device_id", device.getId());
		}
		
		
		// This runs even when no screen matched: the alias is set to the formatted current time,
		// and the device is handed to the local store.
		device.setAlias(TimeUtil.formatTime(Calendar.getInstance()));
		ServiceProvider.getInstance().getLocalStore().markItemSynced(device);

		return intent;
	}

	/**
	 * Every view looked up through the activity gets its click sound turned off.
	 */
	@Override
	public View findViewById(int id) {
		View view = super.findViewById(id);
		view.setSoundEffectsEnabled(false);
		return view;
	}

	@Override
	public void initValue() {
		// 强制设备反向竖屏
		if (RemoteRegistry.hardwareController.isReversePortrait()) {
			// Set before anything else, when the hardware controller asks for reversed portrait.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		}
		Intent intent = getIntent();
		// The id arrives as a long extra with default -1 and is narrowed to int. If the lookup
		// returns null, device and remote stay null.
		long did = intent.getLongExtra("device_id", -1);
		device = RemoteRegistry.findDeviceById((int)did);
		if (device != null) {
			remote = new RemoteController(device);
			DeviceRemoteListFragment.curSceneName = device.getKey();
		}
		// The IPV4 extra is passed to the remote only when the WIFI flag is true.
		wifiEnabled = intent.getBooleanExtra("WIFI", false);
		if (wifiEnabled) {
			String ipv4 = intent.getStringExtra("IPV4");
			remote.setNetworkMode(wifiEnabled, ipv4);
		}
		// 获取手机当前音量并保存
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Saved so the phone's own volume can be put back after the screen is left.
		originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Handles a number-pad label. Back tries "look_back", then "last", then "BACK", stopping at
	 * the first key sendKey reports as sent. More opens the more dialog and cancels the pad. "0"
	 * is resolved against numberKeys; any other label is sent as it is.
	 */
	final void handleButtonPress(String buttonAction) {
		if (getString(R.string.device_button_back).equals(buttonAction)) {
			if (sendKey("look_back")) {
			} else if (sendKey("last")) {
			} else {
				sendKey("BACK");
			}
		} else if (getString(R.string.device_button_more).equals(buttonAction)) {
			showMoreMenu(getActivity());
			numberDialog.cancel();
		} else {
			if ("0".equals(buttonAction)) {
				// numberKeys as built in showNumberPad holds "0" at index 10, so the scan stops
				// there and sends "0". "0/10" wins only if an earlier entry equals it.
				for (int i = 0; i < numberKeys.length; i++) {
					String localNumKey = numberKeys[i];
					if (localNumKey.equalsIgnoreCase("0")) {
						sendKey("0");
						break;
					} else if (localNumKey.equalsIgnoreCase("0/10")) {
						sendKey("0/10");
						break;
					}
				}
			} else {
				sendKey(buttonAction);
			}
		}
	}

	/**
	 * Needs a loaded device; the test screen receives the same device_id extra the device screens
	 * use.
	 */
	protected void startBatteryTest() {
		Intent intent = new Intent(this, BatteryTestActivity.class);
		intent.putExtra("device_id", device.getId());
		startActivity(intent);
	}

	/**
	 * Builds the twelve keys (1-9, back, 0, more) and the dialog only once and reuses them
	 * afterwards. Every call shows the dialog and then resizes its window to the full screen with
	 * zero padding.
	 */
	protected void showNumberPad(Context context) {
		if (numberKeys == null) {
			numberKeys=new String[]{"1","2","3","4","5","6","7","8","9",getString(R.string.device_button_back),"0",getString(R.string.device_button_more)};
		}
		if (numberDialog == null) {
			numberDialog = new ControlDialog(this);
			numberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			numberDialog.getWindow().setWindowAnimations(
					R.style.main_menu_animstyle); // 添加动画
			numberDialog.setContentView(R.layout.device_tv_fragment_number);
			DialogButtonListener listener = new DialogButtonListener(this);
			numberDialog.findViewById(R.id.cancel_btn).setOnClickListener(listener);
			numberDialog.findViewById(R.id.other_btn).setOnClickListener(listener);
			
			GridView gv = (GridView) numberDialog.findViewById(R.id.tv_num_grid);
			gv.setNumColumns(3);
			// With three columns, each column gets half the screen width.
			gv.setColumnWidth(AppUtil.getScreenWidth(context) / 2);
			BaseAdapter<String> adapter = new KeyListAdapter(this, this,
					R.layout.view_num_btn);
			adapter.setItems(numberKeys);
			gv.setAdapter(adapter);
		}
		numberDialog.show();
		WindowManager.LayoutParams p = numberDialog.getWindow().getAttributes();
		p.width = AppUtil.getScreenWidth(context); // 宽度为屏幕宽度
		p.height = AppUtil.getScreenHeight(context); // 高度为屏幕高度
		numberDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		numberDialog.getWindow().setAttributes(p);
	}

	/**
	 * When the factory returns null, no screen opens, but the device has still been stamped and
	 * stored.
	 */
	public void openDevice(List<InputSource> list, int position) {
		Intent intent = createIntentForDevice(list.get(position), getActivity());
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * 发送按键
	 * 
	 * @param key
	 *            键名称
	 */
	protected boolean sendKey(String key) {
		// The boolean result drives the fallback chain for the back key.
		return remote.pressButton(this, key);
	}

	/**
	 * 根据按键名和别名判断是否在按键Map中存在
	 */
	protected boolean hasAnyKey(String label, String altName) {
		// A key counts as present if either its label or its alternate name is in keyMap.
		return keyMap.containsKey(label) || keyMap.containsKey(altName);
	}

	/**
	 * 【更多】菜单
	 * 
	 * @param context
	 */
	protected void showMoreMenu(Context context) {
		// Lists the remote's keys that are in keyMap under neither name. The first pass counts
		// them to size the array. The second pass fills video inputs, sorted among themselves, and
		// the third appends the rest in port order. For example, labels HDMI2, POWER, AV, MENU
		// give the two sorted video names, then POWER's and MENU's names.
		if (moreDialog == null) {
			moreDialog = new ControlDialog(this);
			moreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			moreDialog.getWindow().setWindowAnimations(
					R.style.main_menu_animstyle); // 添加动画
			moreDialog.setContentView(R.layout.device_tv_fragment_more);
			CancelClickListener listener = new CancelClickListener(this);
			moreDialog.findViewById(R.id.cancel_btn).setOnClickListener(
					listener);

			GridView gv = (GridView) moreDialog.findViewById(R.id.tv_more_grid);
			gv.setNumColumns(3);
			// The device's port count is used as the number of key slots read from the remote.
			int maxPort = device.getPort();
			int count = 0;
			for (int i = 0; i < maxPort; i++) {
				String label = remote.getLabel(i);
				String altName = remote.getAltName(i);

				if (!hasAnyKey(label, altName)) {
					count++;
				}
			}
			String[] moreKeys = new String[count];
			int index = 0;
			for (int i = 0; i < maxPort; i++) {
				if (!hasAnyKey(remote.getLabel(i), remote.getAltName(i))) {
					String label = remote.getLabel(i);
					String altName = remote.getAltName(i);
					// With language "ZH", the alternate name is swapped for its registry Chinese
					// name when one exists, so the sort and the grid use the shown text.
					if (RemoteRegistry.hardwareController.getLanguage().equals("ZH")
							&& RemoteRegistry.chineseNames.containsKey(altName)) {
						altName = RemoteRegistry.chineseNames.get(altName);
					}
					// Classification uses the label, while the grid shows the alternate name.
					if (isVideoInput(label)) {
						moreKeys[index++] = altName;
					}
				}
			}
			// 排序前部元素
			Arrays.sort(moreKeys, 0, index);
			for (int i = 0; i < maxPort; i++) {
				if (!hasAnyKey(remote.getLabel(i), remote.getAltName(i))) {
					String label = remote.getLabel(i);
					String altName = remote.getAltName(i);
					if (RemoteRegistry.hardwareController.getLanguage().equals("ZH")
							&& RemoteRegistry.chineseNames.containsKey(altName)) {
						altName = RemoteRegistry.chineseNames.get(altName);
					}
					if (!isVideoInput(label)) {
						moreKeys[index++] = altName;
					}
				}
			}
			BaseAdapter<String> adapter = new ChoiceListAdapter(this, this,
					R.layout.view_button);
			adapter.setItems(moreKeys);
			gv.setAdapter(adapter);
		}
		// Shown and resized on every call, like the number pad.
		moreDialog.show();
		WindowManager.LayoutParams p = moreDialog.getWindow().getAttributes();
		p.width = AppUtil.getScreenWidth(context); // 宽度为屏幕宽度
		p.height = AppUtil.getScreenHeight(context); // 高度为屏幕高度
		moreDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		moreDialog.getWindow().setAttributes(p);
	}

	protected boolean sendKeyAlt(String key) {
		return remote.pressPower(this, key);
	}

	protected boolean sendKeyRepeat(String key) {
		return remote.repeatButton(this, key);
	}

	/**
	 * The HDMI and AV prefixes match only the listed capitalisations, so "Hdmi1" is not video but
	 * "HDMI1" is. "video" must appear in lower case. TV, VGA, DVI, component and computer must be
	 * the whole name, in any case.
	 */
	protected boolean isVideoInput(String name) {
		return name.startsWith("HDMI") || name.startsWith("hdmi")
				|| name.startsWith("AV") || name.startsWith("Av")
				|| name.equalsIgnoreCase("TV")
				|| name.equalsIgnoreCase("VGA") || name.equalsIgnoreCase("DVI")
				|| name.contains("video") || name.equalsIgnoreCase("component")
				|| name.equalsIgnoreCase("computer");
	}

	protected Handler handler = new KeyRepeatHandler(this);

	/**
	 * The volume keys send VOL+ or VOL- to the device and are not passed to super, so the phone's
	 * volume does not change.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			sendKey("VOL+");
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			sendKey("VOL-");
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	/**
	 * The matching key-up events are also consumed, so the default volume handling never sees
	 * either half.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			break;
		default:
			result = super.onKeyUp(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * Only the settings item acts, but every item is reported as handled.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_device_settings:
			Intent intent = new Intent(this, DeviceSettingsActivity.class);
			intent.putExtra("device_id", device.getId());
			startActivity(intent);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		AnalyticsUtil.onPause(this);
		super.onPause();
	}

	/**
	 * When the registry's connected flag is set, it is cleared, the saved volume is restored and
	 * finish is called. The rest of the method still runs afterwards.
	 */
	@Override
	protected void onRestart() {
		if (RemoteRegistry.connected) {
			RemoteRegistry.connected = false;
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					originalVolume, 0);
			finish();
		}
		// The headset is plugged in here and unplugged again in onStop.
		if (RemoteRegistry.hardwareController.isHeadsetOn()) {
			RemoteController.plugInHeadset(getApplicationContext());
		}
		if (device != null) {
			// remote is rebuilt from the device on each restart.
			remote = new RemoteController(device);
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		AnalyticsUtil.onResume(this);
		super.onResume();
	}

	@Override
	protected void onStop() {
		// The volume is restored only when the headset is on, alongside unplugging it.
		if (RemoteRegistry.hardwareController.isHeadsetOn()) {
			RemoteController.unplugHeadset(getApplicationContext());
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					originalVolume, 0);
		}
		super.onStop();
	}

	@SuppressLint("InflateParams")
	public void showWindow(View parent) {

		// The popup and its device list are built on the first call only, so later calls show that
		// same snapshot of devices.
		if (groupPopup == null) {
			devices = RemoteRegistry.getDevices();
			if (devices == null) {
				// A null registry list becomes an empty one, so the adapter always gets a list.
				devices = new ArrayList<InputSource>();
			}

			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View vPopupWindow = layoutInflater.inflate(R.layout.group_list, null);

			ListView lvGroup = (ListView) vPopupWindow.findViewById(R.id.lvGroup);
			lvGroup.setOnItemClickListener(new BaseItemClickListener(this));
			DeviceListAdapter adapter = new DeviceListAdapter(getActivity(),
					devices);
			lvGroup.setAdapter(adapter);
			// Full screen width, and a height of 200 dp converted to pixels.
			groupPopup = new PopupWindow(vPopupWindow,
					AppUtil.getScreenWidth(getActivity()), AppUtil.dip2px(getActivity(), 200.0F));
		}

		groupPopup.setFocusable(true);
		groupPopup.setOutsideTouchable(true);
		// Setting a background lets touches outside the popup dismiss it.
		groupPopup.setBackgroundDrawable(new BitmapDrawable());
		groupPopup.showAsDropDown(parent);

	}
}
