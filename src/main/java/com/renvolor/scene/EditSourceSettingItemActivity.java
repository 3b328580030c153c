/*
 * Lets the user choose which input port a scene's input key switches to. initValue finds the scene
 * and the position of its input key, then hides all ten port rows. It shows again only the rows
 * named in the first device's port list, and turns on the switch for the value currently stored at
 * that key. Each switch gets its own click listener, and selectedSwitch records which switch is
 * on. The back button hands the scene to the local store before leaving.
 */
package com.renvolor.scene;

import android.view.View;
import android.widget.ImageView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.app.CommandSender;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.InputProfile;
import com.renvolor.data.InputSource;

import org.normelor.lib.base.BaseActivity;

/** 设置信号源 */
public class EditSourceSettingItemActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Position of the scene's input key, from indexOfInput; a negative value leaves every row
	 * visible and every switch without a listener.
	 */
	int inputIndex;
	ImageView sourceSwitch, hdmiSwitch, hdmi1Switch, hdmi2Switch;
	ImageView hdmi3Switch, hdmi4Switch, avSwitch, av1Switch;
	/**
	 * selectedSwitch points to the switch currently shown as on. It starts as sourceSwitch in
	 * findViewsById, which must therefore run before initValue.
	 */
	ImageView av2Switch, av3Switch, av4Switch, selectedSwitch;
	private View hdmiGroup, hdmi1Group, hdmi2Group, hdmi3Group, hdmi4Group, avGroup, av1Group, av2Group, av3Group, av4Group;
	InputProfile scene = null;

	@Override
	public int contentView() {
		return R.layout.source_item_edit;
	}

	@Override
	public void findViewsById() {
		sourceSwitch = (ImageView) findViewById(R.id.source_switch);
		hdmiSwitch = (ImageView) findViewById(R.id.hdmi_switch);
		hdmi1Switch = (ImageView) findViewById(R.id.hdmi1_switch);
		hdmi2Switch = (ImageView) findViewById(R.id.hdmi2_switch);
		hdmi3Switch = (ImageView) findViewById(R.id.hdmi3_switch);
		hdmi4Switch = (ImageView) findViewById(R.id.hdmi4_switch);
		avSwitch = (ImageView) findViewById(R.id.av_switch);
		av1Switch = (ImageView) findViewById(R.id.av1_switch);
		av2Switch = (ImageView) findViewById(R.id.av2_switch);
		av3Switch = (ImageView) findViewById(R.id.av3_switch);
		av4Switch = (ImageView) findViewById(R.id.av4_switch);
		
		// Default selection, kept when the stored value is INPUT, SOURCE or any name not matched
		// below.
		selectedSwitch = sourceSwitch;
		
		hdmiGroup = findViewById(R.id.hdmi);
		hdmi1Group = findViewById(R.id.hdmi1);
		hdmi2Group = findViewById(R.id.hdmi2);
		hdmi3Group = findViewById(R.id.hdmi3);
		hdmi4Group = findViewById(R.id.hdmi4);
		avGroup = findViewById(R.id.av);
		av1Group = findViewById(R.id.av1);
		av2Group = findViewById(R.id.av2);
		av3Group = findViewById(R.id.av3);
		av4Group = findViewById(R.id.av4);
	}
	
	@Override
	public void initListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
	}
	
	@Override
	public void initValue() {
		CommandSender.getInstance().send(getClass().getName());
		scene = RemoteRegistry.findRemoteProfileById((int) getIntent().getLongExtra("scene_id", -1));
		if (scene != null) {
			inputIndex = scene.indexOfInput();
			if (inputIndex >= 0) {
				// Every port row starts hidden, so only the ports the device lists are offered.
				hdmiGroup.setVisibility(View.GONE);
				hdmi1Group.setVisibility(View.GONE);
				hdmi2Group.setVisibility(View.GONE);
				hdmi3Group.setVisibility(View.GONE);
				hdmi4Group.setVisibility(View.GONE);
				avGroup.setVisibility(View.GONE);
				av1Group.setVisibility(View.GONE);
				av2Group.setVisibility(View.GONE);
				av3Group.setVisibility(View.GONE);
				av4Group.setVisibility(View.GONE);

				// Ports come from source 0 only, which is the TV in every scene
				// ChooseDeviceListActivity builds.
				InputSource source = scene.getSource(0);
				int portCount = source.getPort();
				String[] packedData = new String[portCount];

				// The detail string is '='-separated, and only its first getPort() entries are
				// taken as port names; later entries are ignored. Example: detail HDMI1=AV with 2
				// ports shows the HDMI1 and AV rows and leaves the other eight hidden.
				String[] str = source.getDetail().split("=");
				for (int i = 0; i < portCount; i++) {
					packedData[i] = str[i];
					// Names match case-insensitively; a name matching none of the ten rows shows
					// nothing.
					if (packedData[i].equalsIgnoreCase("HDMI"))
						hdmiGroup.setVisibility(View.VISIBLE);
					else if (packedData[i].equalsIgnoreCase("HDMI1"))
						hdmi1Group.setVisibility(View.VISIBLE);
					else if (packedData[i].equalsIgnoreCase("HDMI2"))
						hdmi2Group.setVisibility(View.VISIBLE);
					else if (packedData[i].equalsIgnoreCase("HDMI3"))
						hdmi3Group.setVisibility(View.VISIBLE);
					else if (packedData[i].equalsIgnoreCase("HDMI4"))
						hdmi4Group.setVisibility(View.VISIBLE);
					else if (packedData[i].equalsIgnoreCase("AV"))
						avGroup.setVisibility(View.VISIBLE);
					else if (packedData[i].equalsIgnoreCase("AV1"))
						av1Group.setVisibility(View.VISIBLE);
					else if (packedData[i].equalsIgnoreCase("AV2"))
						av2Group.setVisibility(View.VISIBLE);
					else if (packedData[i].equalsIgnoreCase("AV3"))
						av3Group.setVisibility(View.VISIBLE);
					else if (packedData[i].equalsIgnoreCase("AV4"))
						av4Group.setVisibility(View.VISIBLE);
				}

				// The value stored at the input key decides which switch starts on.
				String value = scene.getValue(inputIndex);
				// INPUT and SOURCE both mean the plain source switch, which is already selected,
				// so nothing changes.
				if (value.equalsIgnoreCase("INPUT") || value.equalsIgnoreCase("SOURCE")) {

				} else if (value.equalsIgnoreCase("HDMI")) {
					// The default switch is turned off before the matched one is turned on, so the
					// source switch no longer shows as on.
					sourceSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
					hdmiSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
					selectedSwitch = hdmiSwitch;
				} else if (value.equalsIgnoreCase("HDMI1")) {
					sourceSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
					hdmi1Switch.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
					selectedSwitch = hdmi1Switch;
				} else if (value.equalsIgnoreCase("HDMI2")) {
					sourceSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
					hdmi2Switch.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
					selectedSwitch = hdmi2Switch;
				} else if (value.equalsIgnoreCase("HDMI3")) {
					sourceSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
					hdmi3Switch.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
					selectedSwitch = hdmi3Switch;
				} else if (value.equalsIgnoreCase("HDMI4")) {
					sourceSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
					hdmi4Switch.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
					selectedSwitch = hdmi4Switch;
				} else if (value.equalsIgnoreCase("AV")) {
					sourceSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
					avSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
					selectedSwitch = avSwitch;
				} else if (value.equalsIgnoreCase("AV1")) {
					sourceSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
					av1Switch.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
					selectedSwitch = av1Switch;
				} else if (value.equalsIgnoreCase("AV2")) {
					sourceSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
					av2Switch.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
					selectedSwitch = av2Switch;
				} else if (value.equalsIgnoreCase("AV3")) {
					sourceSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
					av3Switch.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
					selectedSwitch = av3Switch;
				} else if (value.equalsIgnoreCase("AV4")) {
					sourceSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
					av4Switch.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
					selectedSwitch = av4Switch;
				}

				// Listeners are attached only here, after the starting state is drawn.
				sourceSwitch.setOnClickListener(new InputSourceListener(this));
				hdmiSwitch.setOnClickListener(new HdmiSourceListener(this));
				hdmi1Switch.setOnClickListener(new Hdmi1SourceListener(this));
				hdmi2Switch.setOnClickListener(new Hdmi2SourceListener(this));
				hdmi3Switch.setOnClickListener(new Hdmi3SourceListener(this));
				hdmi4Switch.setOnClickListener(new Hdmi4SourceListener(this));
				avSwitch.setOnClickListener(new AvSourceListener(this));
				av1Switch.setOnClickListener(new Av1SourceListener(this));
				av2Switch.setOnClickListener(new AvSourceClickListener(this));
				av3Switch.setOnClickListener(new Av3SourceListener(this));
				av4Switch.setOnClickListener(new Av4SourceListener(this));
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_btn) {
			// Passes the scene to markScheduleSynced before leaving, as saveWatchTvScene does
			// after changing sources.
			ServiceProvider.getInstance().getLocalStore().markScheduleSynced(scene);
			onBackPressed();
		}
	}
}
