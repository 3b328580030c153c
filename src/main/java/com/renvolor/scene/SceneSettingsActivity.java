/*
 * Settings screen for one scene, loaded by the id passed as "activity_id". Setup assigns each
 * button group its first button id, then fills four rows showing which of the scene's two sources
 * holds that group's flag, plus the scene's input value. Tapping a row opens an editor with the
 * scene id and the group's pair of button ids, or the source editor for the input row, and
 * onResume refreshes the rows on return.
 */
package com.renvolor.scene;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.app.CommandSender;
import com.renvolor.data.InputProfile;

import org.normelor.lib.base.BaseActivity;

public class SceneSettingsActivity extends BaseActivity implements View.OnClickListener {

	private TextView powerText;
	private TextView inputText;
	private TextView channelText;
	private TextView volumeText;
	private TextView directionText;
	
	/**
	 * Null when no scene matches the id; every action except back is then skipped.
	 */
	InputProfile scene = null;
	
	/**
	 * First button id of each group, set from the scene key; an unrecognized key leaves all of
	 * them at 0.
	 */
	private int powerButtonId;
	private int channelButtonId;
	private int volumeButtonId;
	private int directionButtonId;
	
	
	/**
	 * The delete action's listener is given this activity; it is wired only when a scene was
	 * found.
	 */
	private void setupDeleteButton() {
		Button deleteButton = (Button) findViewById(R.id.deleteActivity);
		deleteButton.setOnClickListener(new DeleteSceneClickListener(this));
	}
	
	private void refreshDeviceNames() {
			// Each group checks only its first button id on sources 0 and 1: both flagged shows
			// the "both" string, one shows that source's name, neither shows "none". E.g. power id
			// 0 flagged only on source 1 shows source 1's name.
			if (scene.isFlag(0, powerButtonId) && scene.isFlag(1, powerButtonId)) {
				powerText.setText(getApplicationContext().getString(R.string.device_both));
			} else if (scene.isFlag(0, powerButtonId)) {
				powerText.setText(scene.getSource(0).getName());
			} else if (scene.isFlag(1, powerButtonId)) {
				powerText.setText(scene.getSource(1).getName());
			} else {
				powerText.setText(getApplicationContext().getString(R.string.device_none));
			}
			
			int index = scene.indexOfInput();
			inputText.setText(scene.getValue(index));
			
			if (scene.isFlag(0, channelButtonId) && scene.isFlag(1, channelButtonId)) {
				channelText.setText(getApplicationContext().getString(R.string.device_both));
			} else if (scene.isFlag(0, channelButtonId)) {
				channelText.setText(scene.getSource(0).getName());
			} else if (scene.isFlag(1, channelButtonId)) {
				channelText.setText(scene.getSource(1).getName());
			} else {
				channelText.setText(getApplicationContext().getString(R.string.device_none));
			}
			
			if (scene.isFlag(0, volumeButtonId) && scene.isFlag(1, volumeButtonId)) {
				volumeText.setText(getApplicationContext().getString(R.string.device_both));
			} else if (scene.isFlag(0, volumeButtonId)) {
				volumeText.setText(scene.getSource(0).getName());
			} else if (scene.isFlag(1, volumeButtonId)) {
				volumeText.setText(scene.getSource(1).getName());
			} else {
				volumeText.setText(getApplicationContext().getString(R.string.device_none));
			}
			
			if (scene.isFlag(0, directionButtonId) && scene.isFlag(1, directionButtonId)) {
				directionText.setText(getApplicationContext().getString(R.string.device_both));
			} else if (scene.isFlag(0, directionButtonId)) {
				directionText.setText(scene.getSource(0).getName());
			} else if (scene.isFlag(1, directionButtonId)) {
				directionText.setText(scene.getSource(1).getName());
			} else {
				directionText.setText(getApplicationContext().getString(R.string.device_none));
			}
	}
	

	@Override
	public int contentView() {
		return R.layout.scene_settings;
	}

	@Override
	public void findViewsById() {
		powerText = (TextView) findViewById(R.id.power_devices_content);
		inputText = (TextView) findViewById(R.id.input_devices_content);
		channelText = (TextView) findViewById(R.id.channel_devices_content);
		volumeText = (TextView) findViewById(R.id.volume_devices_content);
		directionText = (TextView) findViewById(R.id.direction_devices_content);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.power_devices_content).setOnClickListener(this);
		findViewById(R.id.input_devices_content).setOnClickListener(this);
		findViewById(R.id.channel_devices_content).setOnClickListener(this);
		findViewById(R.id.volume_devices_content).setOnClickListener(this);
		findViewById(R.id.direction_devices_content).setOnClickListener(this);
	}
	

	@Override
	public void initValue() {
		// A missing extra gives -1; the long is narrowed to int before the lookup.
		long activity_id = getIntent().getLongExtra("activity_id", -1);
		scene = RemoteRegistry.findRemoteProfileById((int)activity_id);
		if (scene != null) {
			// All three known keys use ids 0, 1, 3 and 6; only "Watch TV" hides the channel and
			// direction rows.
			if (scene.getKey().equals("Watch TV")) {
				powerButtonId = 0;
				channelButtonId = 1;
				volumeButtonId = 3;
				directionButtonId = 6;
				
				findViewById(R.id.channel_setting).setVisibility(View.GONE);
				findViewById(R.id.direction_setting).setVisibility(View.GONE);
			} else if (scene.getKey().equals("Watch Disk")) {
				powerButtonId = 0;
				channelButtonId = 1;
				volumeButtonId = 3;
				directionButtonId = 6;
			} else if (scene.getKey().equals("Online Video")) {
				powerButtonId = 0;
				channelButtonId = 1;
				volumeButtonId = 3;
				directionButtonId = 6;
			}
			
			CommandSender.getInstance().send(this.getClass().getName());
			setupDeleteButton();
			refreshDeviceNames();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_btn) {
			onBackPressed();
		} else if (scene != null) {
			Intent intent = new Intent(this, EditSceneSettingItemActivity.class);
			intent.putExtra("scene_id", scene.getId());
			// The second id pairs with the first per group: power 0 and 0, channel 1 and 2, volume
			// 3 and 5, direction 6 and 11 with the ids set above.
			if (v.getId() == R.id.power_devices_content) {
				intent.putExtra("button_id", powerButtonId);
				intent.putExtra("button_id2", powerButtonId);
			} else if (v.getId() == R.id.channel_devices_content) {
				intent.putExtra("button_id", channelButtonId);
				intent.putExtra("button_id2", channelButtonId + 1);
			} else if (v.getId() == R.id.volume_devices_content) {
				intent.putExtra("button_id", volumeButtonId);
				intent.putExtra("button_id2", volumeButtonId + 2);
			} else if (v.getId() == R.id.direction_devices_content) {
				intent.putExtra("button_id", directionButtonId);
				intent.putExtra("button_id2", directionButtonId + 5);
			} else if (v.getId() == R.id.input_devices_content) {
				// The input row replaces the intent with the source editor, carrying only the
				// scene id.
				intent = new Intent(this, EditSourceSettingItemActivity.class);
				intent.putExtra("scene_id", scene.getId());
			}
			startActivity(intent);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the labels whenever the screen resumes, e.g. after an editor closes; skipped
		// when no scene was loaded.
		if (scene != null) {
			refreshDeviceNames();
		}
	}
}
