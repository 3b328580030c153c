/*
 * Lists saved reminders from the local store by their channel label and opens the chosen one on
 * the photo-success screen. The reminder and its channel are passed through
 * TakePhotoSuccessActivity's static fields. loadDevices builds two parallel lists, devices and
 * brandNames. It skips reminders with no channel and deletes any reminder whose label repeats an
 * earlier one. onRestart reloads the list and closes the screen once nothing is left.
 */
package com.renvolor.identify;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.Channel;
import com.renvolor.data.DeviceManager;
import com.renvolor.data.Reminder;
import com.renvolor.widget.indexlistview.IndexedArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.normelor.lib.base.BaseActivity;

public class PhotoRequestSuccessActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView deviceList;
	DeviceManager deviceStore;
	List<Reminder> devices;
	private List<String> brandNames;

	Reminder pendingDevice;

	@Override
	public int contentView() {
		return R.layout.photo_request_success;
	}

	void loadDevices() {

		// Reset for each reminder before its inner search.
		boolean exist = false;
		List<Reminder> reminders = deviceStore.listReminders(true);
		devices = new ArrayList<Reminder>();
		brandNames = new ArrayList<String>();
		for (int i = 0; i < reminders.size(); i++) {
			Reminder cur = reminders.get(i);
			// Skipped here but not deleted. openDevice deletes a reminder with no channel only
			// when it is opened.
			if (cur.getChannel() == null)
				continue;
			String code = cur.getChannel().getLabel();
			exist = false;
			// a reminder whose name is already listed is deleted instead
			for (int j = 0; j < brandNames.size(); j++) {
				// Example: reminders labelled "X", "Y", "X" give the rows "X" and "Y". The third
				// reminder is removed from the store, so later loads no longer see it.
				if (brandNames.get(j).equals(code)) {
					deviceStore.deleteReminder(cur);
					exist = true;
					break;
				}

			}
			if (!exist) {
				brandNames.add(cur.getChannel().getLabel());
				devices.add(cur);
			}
		}
		deviceList.setFastScrollEnabled(true);
		// devices holds the reminder of each row, so row i matches devices.get(i).
		ArrayAdapter<String> deviceAdapt = new IndexedArrayAdapter(this,
				R.layout.item_textview, brandNames);
		deviceList.setAdapter(deviceAdapt);

	}

	void openDevice(Reminder reminder) {
		Channel rc = reminder.getChannel();
		// A reminder with no channel is deleted instead of being opened.
		if (rc == null)
			deviceStore.deleteReminder(reminder);
		else {
			// Both static fields are set before the activity starts, so the new activity finds
			// them.
			TakePhotoSuccessActivity.reminder = reminder;
			TakePhotoSuccessActivity.channel = rc;
			startActivity(new Intent(this, TakePhotoSuccessActivity.class));
		}
	}

	@Override
	public void findViewsById() {
		deviceList = (ListView) findViewById(R.id.photo_device_list);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		deviceList.setOnItemClickListener(new PhotoRequestSuccessItemClickListener(this));
		deviceList.setOnItemLongClickListener(new PhotoRequestSuccessItemLongClickListener(this));
	}

	@Override
	public void initValue() {
		CommandSender.getInstance().send(PhotoRequestSuccessActivity.this.getClass().getName());
		deviceStore = ServiceProvider.getInstance().getLocalStore();
		loadDevices();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		}

	}

	@Override
	protected void onRestart() {		
		// Reloading first picks up reminders that were changed or deleted while another screen was
		// in front. With no rows left, the screen finishes instead of showing an empty list.
		loadDevices();
		if(brandNames.size() == 0){
			finish();
		}
		super.onRestart();
	}

}
