/*
 * Lets the user pick one TV plus one cable box, DVD player or network box for a life scene, and
 * saves that pair as a scene. initValue splits the room's devices by type into four lists. It
 * shows as expanded groups the two lists that the activity_type extra needs, and seeds the
 * matching two slots of selectedIndexes with 0. onChildClick moves those slots as the user taps,
 * and the OK button passes them to one of three scene builders. A builder that opens a scene
 * screen sets RemoteRegistry.paused, so onRestart closes this screen when the user comes back to
 * it.
 */
package com.renvolor.scene;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.adapter.DeviceChooserAdapter;
import com.renvolor.app.CommandSender;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.DeviceManager;
import com.renvolor.data.InputProfile;
import com.renvolor.data.InputSource;
import com.renvolor.RemoteRegistry;
import com.renvolor.toast.ToastUtil;
import com.renvolor.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.normelor.lib.base.BaseActivity;

/** 选择生活场景的设备 */
public class ChooseDeviceListActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener {
	/**
	 * Devices of the chosen room, split by type in initValue; the scene builders index into these
	 * lists with the user's selections.
	 */
	private List<InputSource> tvDevices, cableDevices, dvdDevices, netboxDevices;
	private ExpandableListView deviceListView;
	private DeviceChooserAdapter adapter;
	private String activityType, sceneName;
	/**
	 * One slot per device type: 0 TV, 1 cable, 2 DVD, 3 network box. initValue sets every slot to
	 * -1 and then sets only the two slots the current activity type uses to 0, so an unused slot
	 * stays -1.
	 */
	private int[] selectedIndexes = new int[4];
	/**
	 * Group positions in the list; onChildClick compares only against tvGroupIndex, so any other
	 * group counts as the second device.
	 */
	private final int tvGroupIndex = 0, cableGroupIndex = 1, dvdGroupIndex = 2, boxGroupIndex = 3;

	/** 创建看电视场景 */
	private boolean saveWatchTvScene(int tvIndex, int cableIndex) {
		// Rejects a negative or too-large index. With an empty cable list, index 0 fails because 0
		// >= size 0, so the caller shows the two-device dialog.
		if (tvIndex < 0 || cableIndex < 0 || tvIndex >= tvDevices.size() || cableIndex >= cableDevices.size())
			return false;

		InputSource[] sources = new InputSource[] { tvDevices.get(tvIndex), cableDevices.get(cableIndex) };
		// Key names and display labels are '='-separated in the same order; the key string, the
		// label string and the flags array each have 15 entries.
		String keys = new String("POWER=CH+=CH-=VOL+=VOL-=MUTE=UP=LEFT=OK=RIGHT=DOWN=INPUT=RETURN=HOME=MENU");
		String labels = new String("电源 =频道+=频道-=音量+=音量-=静音=上=左=确定=右=下=INPUT=返回=主页=菜单");
		int[] flags = new int[] { 1, 2, 2, 1, 1, 1, 3, 3, 3, 3, 3, 1, 2, 2, 2 };

		DeviceManager localStore = ServiceProvider.getInstance().getLocalStore();
		// An existing Watch TV scene for this room is edited in place rather than duplicated: only
		// its two sources are replaced, and its stored keys, labels and flags are kept.
		InputProfile scene = localStore.findSchedule(sceneName, "Watch TV");
		if (scene != null) {
			scene.setSource(0, sources[0]);
			scene.setSource(1, sources[1]);

			// Passes the edited scene back to the store after its sources change.
			localStore.markScheduleSynced(scene);
			ToastUtil.showToast(this, "场景已更新");
		} else {
			scene = new InputProfile(sceneName, "Watch TV", "", sources, flags, keys, labels);
			localStore.addSchedule(scene);
		}

		// Returns true in both branches, so onClick finishes this screen after an update as well
		// as after a creation.
		return true;
	}

	/** 创建看光碟场景 */
	private boolean createWatchDiskScene(int tvIndex, int dvdIndex) {
		// Same range check as saveWatchTvScene; a slot left at -1 or past the end of the DVD list
		// fails it.
		if (tvIndex < 0 || dvdIndex < 0 || tvIndex >= tvDevices.size() || dvdDevices.size() <= dvdIndex)
			return false;

		// 创建场景
		InputSource[] sources = new InputSource[] { tvDevices.get(tvIndex), dvdDevices.get(dvdIndex) };
		// 20 keys, 20 labels and 20 flags in the same order; the disc-control keys sit between
		// INPUT and RETURN.
		String keys = new String("POWER=CH+=CH-=VOL+=VOL-=MUTE=UP=LEFT=OK=RIGHT=DOWN=INPUT=EJECT=YELLOW=STOP=REWIND=FORWARD=RETURN=HOME=MENU");
		String labels = new String("电源 =频道+=频道-=音量+=音量-=静音=上=左=确定=右=下=INPUT=EJECT=PLAY=STOP=REWIND=FORWARD=返回=主页=菜单");
		int[] flags = new int[] { 3, 2, 2, 1, 1, 1, 3, 3, 3, 3, 3, 1, 2, 2, 2, 2, 2, 2, 2, 2 };

		// 先检查场景组中是否已有看光碟场景
		DeviceManager localStore = ServiceProvider.getInstance().getLocalStore();
		// Unlike Watch TV, an existing disc scene is not edited; the user only sees a toast, and
		// the method still returns true, so the screen closes.
		if (localStore.hasSchedule(sceneName, "Watch Disk")) {
			ToastUtil.showToast(this, "该类型的场景已存在");
		} else {
			InputProfile scene = new InputProfile(sceneName, "Watch Disk", "", sources, flags, keys, labels);
			localStore.addSchedule(scene);

			// 创建成功后该界面设置为挂起状态，重新获得焦点时则退出当前界面
			Intent intent = new Intent(getActivity(), SceneDvdActivity.class);
			intent.putExtra("scene_id", scene.getId());
			// Set before the scene screen starts, so that on return onRestart here and in
			// ChooseRoomActivity finishes both screens; ChooseSceneFragment clears it again.
			RemoteRegistry.paused = true;
			startActivity(intent);
		}

		return true;
	}

	/** 创建上网看影场景 */
	private boolean createOnlineVideoScene(int tvIndex, int netboxIndex) {
		// Same range check as the other builders, against the network-box list.
		if (tvIndex < 0 || netboxIndex < 0 || tvIndex >= tvDevices.size() || netboxDevices.size() <= netboxIndex)
			return false;

		// 创建场景
		InputSource[] sources = new InputSource[] { tvDevices.get(tvIndex), netboxDevices.get(netboxIndex) };
		String keys = new String("POWER=CH+=CH-=VOL+=VOL-=MUTE=UP=LEFT=OK=RIGHT=DOWN=INPUT=RETURN=HOME=MENU");
		String labels = new String("电源 =频道+=频道-=音量+=音量-=静音=上=左=确定=右=下=INPUT=返回=主页=菜单");
		// Same 15 keys and labels as Watch TV; compared with that array, only the first flag
		// differs.
		int[] flags = new int[] { 3, 2, 2, 1, 1, 1, 3, 3, 3, 3, 3, 1, 2, 2, 2 };

		// 先检查场景组中是否已有上网看影场景
		DeviceManager localStore = ServiceProvider.getInstance().getLocalStore();
		if (localStore.hasSchedule(sceneName, "Online Video")) {
			ToastUtil.showToast(this, "该类型的场景已存在");
		} else {
			InputProfile scene = new InputProfile(sceneName, "Online Video", "", sources, flags, keys, labels);
			localStore.addSchedule(scene);

			// 创建成功后该界面设置为挂起状态，重新获得焦点时则退出当前界面
			Intent intent = new Intent(getActivity(), SceneBoxActivity.class);
			intent.putExtra("scene_id", scene.getId());
			RemoteRegistry.paused = true;
			startActivity(intent);
		}

		return true;
	}

	@Override
	public int contentView() {
		return R.layout.scene_choose_device;
	}

	@Override
	public void findViewsById() {
		deviceListView = (ExpandableListView) findViewById(R.id.tv_device_listview);
		deviceListView.setGroupIndicator(null); // 去掉分组指示器图标
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.ok_btn).setOnClickListener(this);
		deviceListView.setOnChildClickListener(this);
	}

	@Override
	public void initValue() {
		// Clears every slot to -1 before the activity type picks which two slots to seed.
		for (int i = 0; i < selectedIndexes.length; i++)
			selectedIndexes[i] = -1;

		activityType = getIntent().getStringExtra("activity_type");
		sceneName = getIntent().getStringExtra("scene");
		// Devices are fetched with the scene extra as key. Types other than TV, CABLE, DVD and
		// NETBOX (compared case-insensitively) are dropped by the loop below.
		List<InputSource> devices = RemoteRegistry.getDevicesByBrand(sceneName);
		tvDevices = new ArrayList<InputSource>();
		cableDevices = new ArrayList<InputSource>();
		dvdDevices = new ArrayList<InputSource>();
		netboxDevices = new ArrayList<InputSource>();
		for (int i = 0; i < devices.size(); i++) {
			InputSource device = devices.get(i);
			if (device.getType().equalsIgnoreCase("TV")) {
				tvDevices.add(device);
			} else if (device.getType().equalsIgnoreCase("CABLE")) {
				cableDevices.add(device);
			} else if (device.getType().equalsIgnoreCase("DVD")) {
				dvdDevices.add(device);
			} else if (device.getType().equalsIgnoreCase("NETBOX")) {
				netboxDevices.add(device);
			}
		}
		// Group titles here and child lists below are built in the same order, with TV first in
		// every branch, so group 0 is the TV list that onChildClick maps to slot 0.
		List<String> deviceNameList = new ArrayList<String>();
		if (activityType.equalsIgnoreCase("Watch TV")) {
			deviceNameList.add(getApplicationContext().getString(R.string.device_tv));
			deviceNameList.add(getApplicationContext().getString(R.string.device_cable));

			// 初始化设备索引
			selectedIndexes[0] = 0;
			selectedIndexes[1] = 0;
		} else if (activityType.equalsIgnoreCase("Watch Disk")) {
			deviceNameList.add(getApplicationContext().getString(R.string.device_tv));
			deviceNameList.add(getApplicationContext().getString(R.string.device_dvd));

			// 初始化设备索引
			selectedIndexes[0] = 0;
			selectedIndexes[2] = 0;
		} else if (activityType.equalsIgnoreCase("Online Video")) {
			deviceNameList.add(getApplicationContext().getString(R.string.device_tv));
			deviceNameList.add(getApplicationContext().getString(R.string.device_box));

			// 初始化设备索引
			selectedIndexes[0] = 0;
			selectedIndexes[3] = 0;
		}

		List<List<InputSource>> childrenList = new ArrayList<List<InputSource>>();
		if (activityType.equalsIgnoreCase("Watch TV")) {
			childrenList.add(tvDevices);
			childrenList.add(cableDevices);
		} else if (activityType.equalsIgnoreCase("Watch Disk")) {
			childrenList.add(tvDevices);
			childrenList.add(dvdDevices);
		} else if (activityType.equalsIgnoreCase("Online Video")) {
			childrenList.add(tvDevices);
			childrenList.add(netboxDevices);
		}

		adapter = new DeviceChooserAdapter(this, deviceNameList, childrenList);
		deviceListView.setAdapter(adapter);
		// Expands every group so all devices show at once.
		for (int i = 0; i < deviceNameList.size(); i++)
			deviceListView.expandGroup(i);

		deviceListView.setOnGroupClickListener(new GroupClickListener(this));
		// Reports this screen's class name through CommandSender, as each screen in this package
		// does in initValue.
		CommandSender.getInstance().send(getClass().getName());
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Maps the tapped group to a slot: group 0 goes to the TV slot, and any other group goes
		// to the slot of the type's second device. Example: in Watch Disk, tapping group 1, child
		// 2 sets selectedIndexes[2] to 2.
		if (activityType.equalsIgnoreCase("Watch TV")) {
			if (groupPosition == tvGroupIndex)
				selectedIndexes[0] = childPosition;
			else
				selectedIndexes[1] = childPosition;
		} else if (activityType.equalsIgnoreCase("Watch Disk")) {
			if (groupPosition == tvGroupIndex)
				selectedIndexes[0] = childPosition;
			else
				selectedIndexes[2] = childPosition;
		} else if (activityType.equalsIgnoreCase("Online Video")) {
			if (groupPosition == tvGroupIndex)
				selectedIndexes[0] = childPosition;
			else
				selectedIndexes[3] = childPosition;
		}

		// Highlights the tapped row; returning false tells ExpandableListView the click was not
		// consumed.
		adapter.selectChild(groupPosition, childPosition);
		return false;
	}

	@Override
	public void onClick(View v) {
		boolean success = false;
		if (v.getId() == R.id.back_btn) {
			onBackPressed();
		} else if (v.getId() == R.id.ok_btn) {
			// Each branch passes the TV slot and its own second slot; if the activity type matches
			// none of them, success stays false and the dialog appears.
			if (activityType.equalsIgnoreCase("Watch TV")) {
				success = saveWatchTvScene(selectedIndexes[0], selectedIndexes[1]);
			} else if (activityType.equalsIgnoreCase("Watch Disk")) {
				success = createWatchDiskScene(selectedIndexes[0], selectedIndexes[2]);
			} else if (activityType.equalsIgnoreCase("Online Video")) {
				success = createOnlineVideoScene(selectedIndexes[0], selectedIndexes[3]);
			}

			// Reached when a builder's range check fails, e.g. Watch Disk with two DVD devices and
			// selection 2, since 2 >= 2.
			if (success == false) {
				ConfirmDialog
						.show(getActivity(), "创建场景需要两种或两种以上的设备", new FinishClickListener(this));
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onRestart() {
		// 如果设置了挂起状态，就退出当前界面
		if (true == RemoteRegistry.paused) {
			// Finishes before the super call, so a screen left paused closes instead of showing
			// again.
			finish();
		}

		super.onRestart();
	}
}
