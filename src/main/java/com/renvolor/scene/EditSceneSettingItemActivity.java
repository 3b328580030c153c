/*
 * Shows two switches for one key of a scene, drawn from the scene's flags for its first and second
 * device. initValue loads the scene by the scene_id extra and reads button_id and button_id2. The
 * switches are drawn and given their toggle listeners only when the scene exists and both ids are
 * non-negative. Both switches read the flag of button_id, for device 0 and device 1; button_id2
 * only has to be present.
 */
package com.renvolor.scene;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.app.CommandSender;
import com.renvolor.data.InputProfile;

import org.normelor.lib.base.BaseActivity;

/** 设置场景界面 */
public class EditSceneSettingItemActivity extends BaseActivity implements View.OnClickListener{
	ImageView firstSwitch, secondSwitch;
	int buttonId, secondButtonId;
	InputProfile scene = null;

	@Override
	public int contentView() {
		return R.layout.scene_setting_item_edit;
	}

	@Override
	public void findViewsById() {
		firstSwitch = (ImageView) findViewById(R.id.first_device_switch);
		secondSwitch = (ImageView) findViewById(R.id.second_device_switch);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
	}

	@Override
	public void initValue() {
		CommandSender.getInstance().send(getClass().getName());
		Intent intent = getIntent();
		// The id arrives as a long and is cast to int; a missing extra gives -1.
		scene = RemoteRegistry.findRemoteProfileById((int) intent.getLongExtra("scene_id", -1));
		if (scene != null) {
			buttonId = intent.getIntExtra("button_id", -1);
			// When any id is missing, the switches stay as the layout draws them and get no
			// listeners.
			if (buttonId >= 0) {
				secondButtonId = intent.getIntExtra("button_id2", -1);
				if (secondButtonId >= 0) {
					if (scene.isFlag(0, buttonId))
						firstSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
					else
						firstSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
					
					firstSwitch.setOnClickListener(new ToggleFirstSwitchListener(this));

					if (scene.isFlag(1, buttonId))
						secondSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
					else
						secondSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
					secondSwitch.setOnClickListener(new ToggleSecondSwitchListener(this));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Back leaves without storing anything from this screen.
		if(v.getId() == R.id.back_btn){
			onBackPressed();
		}
	}
}
