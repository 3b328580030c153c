/*
 * Builds the main screen through the base activity's hooks: contentView gives the layout,
 * findViewsById looks up the pager and the two tab views, initValue publishes this activity and
 * the stored data in RemoteRegistry and starts the background work, and initListener wires the
 * clicks. The tab views and the pager stay in step both ways: a tab click moves the pager and a
 * page change reselects the tabs. Panels opened by the add and user buttons or by showAddDialog
 * replace what is in container_layout and go on the back stack.
 */
package com.renvolor.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.renvolor.RemoteRegistry;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.DeviceManager;
import com.renvolor.fragments.ActivityRemoteListFragment;
import com.renvolor.fragments.ChooseDeviceActivityFragment;
import com.renvolor.fragments.ChooseDeviceFragment;
import com.renvolor.fragments.DeviceRemoteListFragment;
import com.renvolor.fragments.UserInfoFragment;
import com.renvolor.test.AudioTestActivity;
import com.renvolor.user.UserManager;
import com.renvolor.service.VoiceService;
import com.renvolor.util.UpdateManager;
import com.yidiwpaizhao.remote.R;

import org.normelor.lib.base.BaseFragmentActivity;

/**
 * The main screen: the device tab and the scene tab, and over them, in container_layout, the add
 * and user panels. Registers itself in RemoteRegistry and loads the stored devices and scenes.
 */
public class MainFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {
	private ViewPager pager;
	private View deviceTab;
	private View activityTab;

	@Override
	protected int contentView() {
		return R.layout.main;
	}

	@Override
	public void findViewsById() {
		pager = (ViewPager) findViewById(R.id.pager);
		deviceTab = findViewById(R.id.tab_device);
		activityTab = findViewById(R.id.tab_activity);
	}

	@Override
	public void initValue() {
		// Other screens reach this activity and the context through these static fields, which
		// keep pointing at this activity until something replaces them.
		RemoteRegistry.mainActivity = this;
		RemoteRegistry.appContext = this;
		DeviceManager deviceManager = ServiceProvider.getInstance().getLocalStore();
		// The devices and scenes are read from the local store once, when the screen starts.
		RemoteRegistry.devices = deviceManager.getItems();
		RemoteRegistry.remoteProfiles = deviceManager.getSchedules();
		RemoteRegistry.settings.init(getApplicationContext());
		UpdateManager.checkUpdate(this, false);
		UserManager.autoLogin();
		startService(new Intent(this, VoiceService.class));

		// Both fragments are created once and getItem returns them by index, so position 0 is the
		// device tab and 1 the scene tab, matching onClick and onPageSelected.
		final android.support.v4.app.Fragment[] tabs = { DeviceRemoteListFragment.newInstance(),
				ActivityRemoteListFragment.newInstance() };
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public android.support.v4.app.Fragment getItem(int position) {
				return tabs[position];
			}

			@Override
			public int getCount() {
				return tabs.length;
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				deviceTab.setSelected(position == 0);
				activityTab.setSelected(position == 1);
			}
		});
		// ViewPager does not report its first page to onPageSelected, so the device tab is marked
		// selected by hand.
		deviceTab.setSelected(true);
	}

	@Override
	public void initListener() {
		// findViewsById must have run first, or deviceTab and activityTab are still null here.
		deviceTab.setOnClickListener(this);
		activityTab.setOnClickListener(this);
		findViewById(R.id.add_btn).setOnClickListener(this);
		findViewById(R.id.user_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tab_device) {
			pager.setCurrentItem(0);
		} else if (v.getId() == R.id.tab_activity) {
			pager.setCurrentItem(1);
		} else if (v.getId() == R.id.add_btn) {
			// Clears a type that showAddDialog may have left, so the chooser opened from the add
			// button starts with no type set.
			RemoteRegistry.currentBrand = null;
			showPanel(new ChooseDeviceActivityFragment());
		} else if (v.getId() == R.id.user_btn) {
			showPanel(new UserInfoFragment());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_audio_test) {
			startActivity(new Intent(this, AudioTestActivity.class));
			// true marks the item as handled; any other item goes to the base class.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Called when a scene lacks a device: opens the add-device flow for that device type.
	 */
	public void showAddDialog(Context context, String type) {
		RemoteRegistry.currentBrand = type;
		showPanel(new ChooseDeviceFragment());
	}

	/**
	 * Shows a panel over the tabs; Back returns to the tabs.
	 */
	private void showPanel(Fragment fragment) {
		// replace removes the panel shown in container_layout, and addToBackStack(null) lets Back
		// undo exactly this transaction.
		FragmentManager().beginTransaction().replace(R.id.container_layout, fragment)
				.addToBackStack(null).commit();
	}
}
