/*
 * Screen where the user picks a room and saves a device that has been identified. initValue loads
 * the matched Channel and makes sure a default room account exists, then fills the room list. The
 * finish button reuses or creates an InputSource, links a new one into the room's activity
 * profiles, and opens that device's control screen. The room selector is a popup list built on
 * first use, and new rooms come from a small input dialog. The Scene* listeners handle both and
 * work directly on this activity's package-private fields.
 */
package com.renvolor.identify;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.adapter.GroupSceneAdapter;
import com.renvolor.app.CommandSender;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.Channel;
import com.renvolor.data.DeviceManager;
import com.renvolor.data.InputProfile;
import com.renvolor.data.InputSource;
import com.renvolor.data.Reminder;
import com.renvolor.data.api.ApiClient;
import com.renvolor.device.BaseDeviceActivity;
import com.renvolor.toast.ToastUtil;

import java.util.List;

import org.normelor.lib.base.BaseActivity;
import org.normelor.lib.util.AppUtil;

public class TakePhotoSuccessActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static field. Whenever finish finds or adds the device, this reminder is deleted from
	 * deviceManager.
	 */
	public static Reminder reminder;
	/**
	 * Static field. Without the WIFI extra, initValue uses whatever value is already here, and a
	 * null value closes the screen.
	 */
	public static Channel channel;

	TextView newScene;

	TextView sceneText;

	ImageView sceneSpinner;

	
	/**
	 * Room names shown in the popup and in the selection text. The popup adapter is built once on
	 * this same list, and SceneDialogClickListener appends to it.
	 */
	List<String> scenes;
	DeviceManager deviceManager;
	PopupWindow scenePopup;
	
	Dialog inputDialog;
	EditText sceneInput;
	
	/**
	 * Builds a new dialog on each call and shows it at full screen width at the top of the screen.
	 * Because it cannot be cancelled by back or by an outside touch, only its buttons close it.
	 */
	private void showInputDialog(Context context) {
		inputDialog = new Dialog(context);
		inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		inputDialog.getWindow().setWindowAnimations(R.style.dialog_headset_animstyle);
		inputDialog.setContentView(R.layout.dialog_input_dialog);

		inputDialog.show();
		
		SceneDialogClickListener diaClickListener = new SceneDialogClickListener(this);
				
		WindowManager.LayoutParams dialogParams = inputDialog.getWindow().getAttributes();
		int width = AppUtil.getScreenWidth(context);
		dialogParams.width = width;
		dialogParams.gravity = Gravity.TOP;
		inputDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		inputDialog.getWindow().setAttributes(dialogParams);

		inputDialog.setCanceledOnTouchOutside(false);
		inputDialog.setCancelable(false);
		inputDialog.setOnDismissListener(new SceneDialogDismissListener(this));
		
		// sceneInput is replaced with each new dialog, so SceneDialogClickListener always reads
		// the field of the dialog now showing.
		sceneInput = (EditText)inputDialog.findViewById(R.id.message);
		sceneInput.setHint("请输入场景名称");
		
		inputDialog.findViewById(R.id.ok_btn).setOnClickListener(new SceneDialogOkListener(this, diaClickListener));
	}
	/**
	 * Hides the room controls while the popup is up; ScenePopupDismissListener restores them. The
	 * popup is built only once, then shown below the anchor and shifted up by 50dp.
	 */
	@SuppressLint("InflateParams")
	private void showScenePopup(View v) {
		sceneText.setVisibility(View.GONE);
		sceneSpinner.setVisibility(View.GONE);
		newScene.setVisibility(View.GONE);
		// create the popup on first use
		if(scenePopup == null){
			LayoutInflater layoutInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
			View popupView = layoutInflater.inflate(R.layout.group_scene_list, null);  
			ListView popupList = (ListView) popupView.findViewById(R.id.lvGroup);
			popupList.setOnItemClickListener(
				new ScenePickListener(this)
			);
			popupList.setAdapter(new GroupSceneAdapter(TakePhotoSuccessActivity.this.getActivity(), scenes));
			scenePopup = new PopupWindow(popupView, AppUtil.getScreenWidth(this.getActivity()) - AppUtil.dip2px(this.getActivity(),70.0F), AppUtil.dip2px(this.getActivity(),150.0F));
			scenePopup.setOnDismissListener(new ScenePopupDismissListener(this));
		}
		// Being focusable and outside-touchable, with a background drawable, lets an outside touch
		// or back close the popup, which then runs the dismiss listener.
		scenePopup.setFocusable(true);  
		scenePopup.setOutsideTouchable(true);  
		scenePopup.setBackgroundDrawable(new BitmapDrawable());
		scenePopup.setWidth(AppUtil.getScreenWidth(this.getActivity()) - AppUtil.dip2px(this.getActivity(),70.0F));
		scenePopup.showAsDropDown(v, 0,  -AppUtil.dip2px(this.getActivity(),50.0F));
	}
	
	@Override
	public int contentView() {
		return R.layout.identify_take_photo_success;
	}

	@Override
	public void findViewsById() {
		newScene = (TextView)findViewById(R.id.new_scene);
		sceneText = (TextView)findViewById(R.id.select_scene);
		sceneSpinner = (ImageView)findViewById(R.id.select_scene_spinner);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		case R.id.success_finish:
			// The room saved is whatever the selection text currently shows, trimmed.
			String scene = sceneText.getText().toString().trim();
			
			// An empty room list blocks saving. scenes is filled only in the branch of initValue
			// where the channel is non-null.
			if(scenes.size()==0){
				ToastUtil.showToast(this.getActivity(), "请选择房间");
				break;
			}

			// If a device with the same room, brand, model and label already exists, it is reused
			// rather than duplicated, and only the reminder is cleared.
			InputSource item = deviceManager.findItem(scene, channel.getBrand(), channel.getModel(), channel.getLabel());
			if (item != null) {
				ToastUtil.showToast(this,this.getString(R.string.modelchoose_toast_deviceExist1) + scene + this.getString(R.string.modelchoose_toast_deviceExist2));
				if (reminder != null) {
					deviceManager.deleteReminder(reminder);
				}
			} else {
				item = new InputSource(scene, channel.getBrand(), channel.getModel(), channel.getLabel());
				item.setPort(channel.getCount());
				item.setDescription(channel.getKeyNames());
				item.setDetail(channel.getValues());
				item.setBrand(channel.getTypes());
				item.setSeries(channel.getLabels());
				item.setVendor(channel.getExtraValues());
				item.parseSettings(channel.getNote());
				// For channel brand "AC" or "AC2", four of the fields just set are overwritten.
				// Port becomes 1, and description, series and brand take the region, zone and
				// language values.
				if(channel.getBrand().equals("AC2")||channel.getBrand().equals("AC")){
					item.setPort(1);
					item.setDescription(channel.getRegion());
					item.setSeries(channel.getZone());
					item.setBrand(channel.getLanguage());
				}
				deviceManager.addItem(item);
				String msg =  this.getString(R.string.modelchoose_toast_deviceAddSucces1) + item.getDisplayName() + this.getString(R.string.modelchoose_toast_deviceAddSucces2) + item.getKey();
				ToastUtil.showToast(this.getActivity(), msg );
                if (reminder != null) {
					deviceManager.deleteReminder(reminder);
				}
				// A new device fills empty slots in its room's activity profiles. A TV takes slot
				// 0 of Watch TV, Watch Disk and Online Video. CABLE, DVD and NETBOX take slot 1 of
				// Watch TV, Watch Disk and Online Video respectively. Slots already filled are
				// left alone, and each profile that changes is passed to markScheduleSynced.
				if (item.getType().equals("TV")) {
					InputProfile profile = RemoteRegistry.findRemoteProfile(scene, "Watch TV");
					if (profile != null && profile.getSource(0) == null) {
						profile.setSource(0, item);
						deviceManager.markScheduleSynced(profile);
					}

					profile = RemoteRegistry.findRemoteProfile(scene, "Watch Disk");
					if (profile != null && profile.getSource(0) == null) {
						profile.setSource(0, item);
						deviceManager.markScheduleSynced(profile);
					}

					profile = RemoteRegistry.findRemoteProfile(scene, "Online Video");
					if (profile != null && profile.getSource(0) == null) {
						profile.setSource(0, item);
						deviceManager.markScheduleSynced(profile);
					}
				} else if (item.getType().equals("CABLE")) {
					InputProfile profile = RemoteRegistry.findRemoteProfile(scene, "Watch TV");
					if (profile != null && profile.getSource(1) == null) {
						profile.setSource(1, item);
						deviceManager.markScheduleSynced(profile);
					}
				} else if (item.getType().equals("DVD")) {
					InputProfile profile = RemoteRegistry.findRemoteProfile(scene, "Watch Disk");
					if (profile != null && profile.getSource(1) == null) {
						profile.setSource(1, item);
						deviceManager.markScheduleSynced(profile);
					}
				} else if (item.getType().equals("NETBOX")) {
					InputProfile profile = RemoteRegistry.findRemoteProfile(scene, "Online Video");
					if (profile != null && profile.getSource(1) == null) {
						profile.setSource(1, item);
						deviceManager.markScheduleSynced(profile);
					}
				}

			}
			// Reused and new items both open their control screen. Setting scanning makes the
			// identify screens that check it finish when restarted. When no intent is returned,
			// this screen stays open.
			Intent i = BaseDeviceActivity.createIntentForDevice(item, this);
			if (i != null) {
				i.putExtra("WIFI", this.getIntent().getBooleanExtra("WIFI", false));
				i.putExtra("IPV4", this.getIntent().getStringExtra("IPV4"));
				i.putExtra("device_id", item.getId());
				RemoteRegistry.scanning = true;
				startActivity(i);
				finish();
			}
			break;
		case R.id.select_scene:
			showScenePopup(sceneText);
			break;
		case R.id.new_scene:
			showInputDialog(this);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// scanning is set here too, so backing out also closes the identify screens that check it
		// when they restart.
		RemoteRegistry.scanning = true;
		finish();
		super.onBackPressed();
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.success_finish).setOnClickListener(this);
		newScene.setOnClickListener(this);
		sceneText.setOnClickListener(this);
	}

	@Override
	protected void onRestart() {
		// Returning here after the device screen was opened, or after backing out, closes this
		// screen as well.
		if(true==RemoteRegistry.scanning)
			finish();
		super.onRestart();
	}

	@Override
	public void initValue() {
		Intent i = getIntent();
		Boolean wifi = Boolean.valueOf(i.getBooleanExtra("WIFI", false));
		// With the WIFI extra, the channel is fetched again using a fixed region string; without
		// it, the static channel from an earlier step is used as it is.
		if (wifi) {
			String key = i.getStringExtra("Device");
			String brand = i.getStringExtra("Brand");
			String region = "小米电视";
			ApiClient api = new ApiClient();
			channel = api.findDevice(key, brand, region);
		}
		// A null channel, such as from a failed lookup, shows a connection error toast and closes
		// the screen before deviceManager and scenes are set.
		if (channel == null) {
			ToastUtil.showToast(this.getApplicationContext(),this.getString(R.string.brandchoose_toast_internetconnectionerror));
			this.finish();
		} else {
			CommandSender.getInstance().send(this.getClass().getName());
			TextView text = (TextView) findViewById(R.id.success_device);
			text.setText(channel.getLabel());
			deviceManager =  ServiceProvider.getInstance().getLocalStore();
			// The default room account is created when it is missing. The room names listed next
			// come from listDeviceNames.
			String creator = "客厅";
			if (!deviceManager.hasAccount(creator)) {
				deviceManager.ensureAccount(creator);
			}

			scenes = deviceManager.listDeviceNames();
			// The first room is preselected. With no rooms the selector is made INVISIBLE, so it
			// keeps its space, and finish refuses to save.
			if (scenes != null && scenes.size() > 0) {
				sceneText.setVisibility(View.VISIBLE);
				sceneSpinner.setVisibility(View.VISIBLE);
				
				String defScene = scenes.get(0);
				sceneText.setText(defScene);
			} else {
				sceneText.setVisibility(View.INVISIBLE);
				sceneSpinner.setVisibility(View.INVISIBLE);
			}
		}
	}

}
