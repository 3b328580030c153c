/*
 * Lists the stored devices in an expandable list, one group per brand from RemoteRegistry, and
 * shows a warning layout instead when onResume finds no groups. buildData fills the parallel lists
 * group_data and child_data; newInstance fills them first, and onResume rebuilds them and passes
 * them to the adapter. The listener classes call groupExpand, which leaves one group open and
 * saves its index, and showDeviceRemoter, which starts a device's activity.
 */
package com.renvolor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.adapter.ExpertsAdapter;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.DeviceManager;
import com.renvolor.data.InputSource;
import com.renvolor.device.BaseDeviceActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.normelor.lib.base.BaseV4Fragment;

public class DeviceRemoteListFragment extends BaseV4Fragment {
	/**
	 * A static group name, shared by every instance, that onResume expands when it is among the
	 * groups.
	 */
	public static String curSceneName = null;

	private ExpandableListView expandableListView;
	private RelativeLayout warnLayout;
	private ExpertsAdapter mExpertsListViewAdapter;

	private List<String> group_data = new ArrayList<String>();
	/**
	 * Entry i holds the items of group i, and is an empty list when that group has none.
	 */
	List<List<InputSource>> child_data = new ArrayList<List<InputSource>>();

	public static DeviceRemoteListFragment newInstance() {
		DeviceRemoteListFragment self = new DeviceRemoteListFragment();
		DeviceManager deviceManager = ServiceProvider.getInstance()
				.getLocalStore();
		self.buildData(deviceManager); // to get group list
		Bundle args = new Bundle();
		self.setArguments(args);
		return self;
	}

	@Override
	public int contentView() {
		return R.layout.main_device_list_fragment;
	}

	@Override
	public void findViewsById() {
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		warnLayout = (RelativeLayout) findViewById(R.id.warn_layout);
	}

	@Override
	public void initListener() {
		expandableListView
				.setOnChildClickListener(new DeviceChildClickListener(this));
		expandableListView
				.setOnGroupExpandListener(new DeviceGroupExpandListener(this));
	}

	@Override
	public void initValue() {
		mExpertsListViewAdapter = new ExpertsAdapter(getActivity(), group_data,
				child_data);
		expandableListView.setAdapter(mExpertsListViewAdapter);
		int initIndex = ServiceProvider.getInstance().getLocalStore()
				.getLastUsedDeviceIndex();
		// The saved index is used only if it names an existing group: with two groups, an index of
		// 3 expands nothing.
		if (group_data.size() > initIndex) {
			expandableListView.expandGroup(initIndex);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Before initValue has built the adapter there is nothing to refresh.
		if (mExpertsListViewAdapter == null) {
			return;
		}
		DeviceManager deviceManager = ServiceProvider.getInstance()
				.getLocalStore();
		// buildData swaps in new list objects, so the adapter gets them through setData before it
		// is notified.
		buildData(deviceManager);
		if (group_data.size() != 0) {
			mExpertsListViewAdapter.setData(group_data, child_data);
			mExpertsListViewAdapter.notifyDataSetChanged();
			expandableListView.setVisibility(View.VISIBLE);
			warnLayout.setVisibility(View.GONE);
			if(curSceneName != null){
				int index = group_data.indexOf(curSceneName);
				if(index != -1){
					expandableListView.expandGroup(index);
					groupExpand(index);
				}
			}
		} else {
			expandableListView.setVisibility(View.GONE);
			warnLayout.setVisibility(View.VISIBLE);
		}
	}

	final void groupExpand(int pos) {
		// With three groups and pos 1, groups 0 and 2 collapse and 1 is saved; a pos outside the
		// groups collapses them all and saves nothing.
		for (int i = 0, count = mExpertsListViewAdapter.getGroupCount(); i < count; i++) {
			if (i != pos) {
				expandableListView
						.collapseGroup(i);
			} else {
				ServiceProvider.getInstance()
						.getLocalStore().setLastUsedDeviceIndex(pos);
			}
		}
	}

	final void showDeviceRemoter(List<InputSource> children, int pos) {
		Intent intent = BaseDeviceActivity.createIntentForDevice(children
				.get(pos), getActivity());
		// A null intent starts nothing.
		if (intent != null) {
			startActivity(intent);
		}
	}

	void buildData(DeviceManager deviceManager) {
		List<String> groups = RemoteRegistry.getBrands();
		List<InputSource> items = deviceManager.getItems();
		group_data = new ArrayList<String>();
		child_data = new ArrayList<List<InputSource>>();

		Map<String, List<InputSource>> data = new LinkedHashMap<String, List<InputSource>>();
		for (InputSource inputSource : items) {
			String key = inputSource.getKey();
			if (!data.containsKey(key)) {
				List<InputSource> list = new ArrayList<InputSource>();
				list.add(inputSource);
				data.put(key, list);
			} else {
				data.get(key).add(inputSource);
			}
		}

		// Brands A, B with items keyed A, C, A give groups [A, B] and children [[a1, a2], []];
		// items whose key is not a brand are dropped.
		for (String key : groups) {
			group_data.add(key);
			if (data.get(key) != null) {
				child_data.add(data.get(key));
			} else {
				List<InputSource> list = new ArrayList<InputSource>();
				child_data.add(list);
			}
		}
	}
}
