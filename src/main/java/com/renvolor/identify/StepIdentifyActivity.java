/*
 * Guides the user through identifying a remote by walking a decision tree of Record nodes fetched
 * for the device and brand. Each node names a key and carries its pattern, frequency and
 * definition. The user sends the key from the big step button, then answers yes to follow getNext
 * or no to follow getPrev. currentCode is the shared cursor that showCurrentStep renders, onAnswer
 * moves and onClick transmits. Codes for confirmed keys are kept in three maps keyed by title, so
 * MENU can be resent later. Reaching a node with no branches after at least one yes looks up the
 * final device through finishWithMatch and opens TakePhotoSuccessActivity.
 */
package com.renvolor.identify;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.app.CommandSender;
import com.renvolor.data.Channel;
import com.renvolor.data.InputSource;
import com.renvolor.data.Record;
import com.renvolor.data.api.ApiClient;
import com.renvolor.hardware.RemoteController;
import com.renvolor.hardware.SignalType;
import com.renvolor.toast.ToastUtil;
import com.renvolor.widget.ConfirmDialog;

import java.util.HashMap;
import java.util.List;

import org.normelor.lib.base.BaseActivity;

public class StepIdentifyActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Cursor into the tree; null before loading, after a failed load, or when a branch runs out.
	 */
	private Record currentCode = null;
	/**
	 * These three maps hold, for each confirmed key title, the subtitle, url and code of that
	 * node, in the order sendSignal takes them as pattern, frequency and definition.
	 */
	HashMap<String, String >  codeMap=new HashMap<String, String >();;
	HashMap<String, String >  pulseMap=new HashMap<String, String >();;
    HashMap<String, String >  flagMap=new HashMap<String, String >();;
	private RemoteController irSender= null;
	/**
	 * failCount counts failed sends over the whole life of the screen, not per key; matchCount
	 * counts yes answers and gates every success path.
	 */
	private int failCount= 0, matchCount=0;
	private String deviceName;
	private String brandName;
	private TextView stepButton;
	private ImageView stepImage;
	private TextView noButton;
	private TextView yesButton;
	ImageView infraredPoint;
	private final int messageWhat = 1;
	private Handler handler = new StepIdentifyHandler(this);


	/**
	 * Renders currentCode as a key to press, or ends the flow when the cursor has reached a leaf.
	 */
	private void showCurrentStep(){

		// A key node whose subtitle or url is empty cannot be sent, so it is treated as a no and
		// the cursor follows getPrev until a sendable or leaf node appears.
		while ((this.currentCode != null) &&
				(this.currentCode.getTitle() != null) &&
				(this.currentCode.getSubtitle().equals("")||this.currentCode.getUrl().equals(""))) {
			this.currentCode = this.currentCode.getPrev();
		}
		if (this.currentCode == null) {
			ToastUtil.showToast(this, getString(R.string.stepidentify_toast_noMoreOptions));
			return;
		}

		// A null title marks a leaf; it counts as a match only if it has no branches and at least
		// one key was confirmed.
		if (this.currentCode.getTitle() == null) {
			Record nextCode = this.currentCode.getNext();
			Record prevCode = this.currentCode.getPrev();
			if ((nextCode == null) && (prevCode == null) && (this.matchCount > 0)) {
				ToastUtil.showToast(this, getString(R.string.stepidentify_toast_matchSucceed));
				this.stepImage.setClickable(false);
				finishWithMatch();
			} else {
				ToastUtil.showToast(this, getString(R.string.stepidentify_toast_noMoreOptions));
			}
		} else {
			// Exact titles are checked before the substring tests below, so for example "CH+" gets
			// its own icon, while a title such as "SETUP" would fall into the "UP" case.
			if (this.currentCode.getTitle().equals("POWER")) {
				this.stepImage.setImageResource(R.drawable.selector_turn_btn);
				this.stepButton.setText(getString(R.string.device_button_onoff));
			} else if (this.currentCode.getTitle().equals("CH+")) {
				this.stepImage.setImageResource(R.drawable.selector_btn_up);
				this.stepButton.setText(getString(R.string.device_button_channel_up));
			} else if (this.currentCode.getTitle().equals("VOL+")) {
				this.stepImage.setImageResource(R.drawable.selector_reco_voice_big_btn);
				this.stepButton.setText(getString(R.string.device_button_volume_up));
			} else if (this.currentCode.getTitle().equals("MUTE")) {
				this.stepImage.setImageResource(R.drawable.selector_mute_btn);
				this.stepButton.setText(getString(R.string.device_button_mute));
			} else if (this.currentCode.getTitle().equals("5")) {
				this.stepImage.setImageResource(R.drawable.selector_btn_5);
				this.stepButton.setText(getString(R.string.device_button_5));
			} else if (this.currentCode.getTitle().equals("INPUT")) {
				this.stepImage.setImageResource(R.drawable.selector_btn_input);
				this.stepButton.setText(getString(R.string.device_button_source));
			} else if (this.currentCode.getTitle().equals("MENU")) {
				this.stepImage.setImageResource(R.drawable.selector_menu_btn);
				this.stepButton.setText(getString(R.string.device_button_menu));
			} else if (this.currentCode.getTitle().indexOf("UP") != -1) {
				// The menu controls become visible for navigation keys, so the user can open the
				// device menu with a MENU code confirmed earlier.
				findViewById(R.id.menu_img_bkg).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.menu_img)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.menu_btn)).setVisibility(View.VISIBLE);
				this.stepImage.setImageResource(R.drawable.selector_btn_up);
				this.stepButton.setText(getString(R.string.device_button_up));
			} else if (this.currentCode.getTitle().indexOf("DOWN") != -1) {
				findViewById(R.id.menu_img_bkg).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.menu_img)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.menu_btn)).setVisibility(View.VISIBLE);
				this.stepImage.setImageResource(R.drawable.selector_btn_down);
				this.stepButton.setText(getString(R.string.device_button_down));
			} else if (this.currentCode.getTitle().indexOf("LEFT") != -1) {
				findViewById(R.id.menu_img_bkg).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.menu_img)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.menu_btn)).setVisibility(View.VISIBLE);
				this.stepImage.setImageResource(R.drawable.selector_btn_left);
				this.stepButton.setText(getString(R.string.device_button_left));
			} else if (this.currentCode.getTitle().indexOf("RIGHT") != -1) {
				findViewById(R.id.menu_img_bkg).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.menu_img)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.menu_btn)).setVisibility(View.VISIBLE);
				this.stepImage.setImageResource(R.drawable.selector_btn_right);
				this.stepButton.setText(getString(R.string.device_button_right));
			} else if (this.currentCode.getTitle().indexOf("OK") != -1) {
				findViewById(R.id.menu_img_bkg).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.menu_img)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.menu_btn)).setVisibility(View.VISIBLE);
				this.stepImage.setImageResource(R.drawable.selector_ok);
				this.stepButton.setText(getString(R.string.device_button_ok));
			} else if (this.currentCode.getTitle().equals("look_back")) {
				this.stepImage.setImageResource(R.drawable.selector_back2_btn);
				this.stepButton.setText(getString(R.string.device_button_back));
			} else if (this.currentCode.getTitle().equals("DISPLAY")){
				this.stepButton.setText(getString(R.string.device_button_display));
			} else if (this.currentCode.getTitle().equals("-/--")){
				this.stepButton.setText(getString(R.string.device_button_slash));
			} else if (this.currentCode.getTitle().equals("DVD/TV") || this.currentCode.getTitle().equals("EJECT")) {
				this.stepImage.setImageResource(R.drawable.selector_btn_eject);
				this.stepButton.setText(getString(R.string.device_button_eject));
			} else {
				this.stepButton.setText(this.currentCode.getTitle());
			}
			((TextView) findViewById(R.id.text_des)).setText(getString(R.string.hint_step));
			TextView tv = (TextView) findViewById(R.id.code_des);
            // The code_des text shows the node's subtitle and url joined by a colon when
            // RemoteRegistry.busy is set.
            if (RemoteRegistry.busy) {
                tv.setText(this.currentCode.getSubtitle() + ":" + this.currentCode.getUrl());
            }
			findViewById(R.id.line2).setVisibility(View.GONE);
			this.yesButton.setEnabled(false);
			this.noButton.setEnabled(false);
			this.yesButton.setVisibility(View.GONE);
			this.noButton.setVisibility(View.GONE);
		}
	}
	/**
	 * Fetches the tree synchronously and takes the last list entry as the root; on failure
	 * currentCode stays null and initValue shows no step.
	 */
	private void loadCodeChain( String deviceName, String exchangeName ){
		ApiClient client = new ApiClient();
		List<Record> codeChain = client.getDeviceTree(deviceName, exchangeName);
		if ((codeChain != null) && (codeChain.size() > 0)) {
			this.currentCode = codeChain.get(codeChain.size()-1);
		} else {
			ToastUtil.showToast(this, getString(R.string.stepidentify_toast_downloadFailed));
		}
	}

	/**
	 * Applies a yes or no to the cursor, records confirmed keys, and then either finishes, reports
	 * exhaustion, or shows the next key.
	 */
	private void onAnswer(boolean answer)
	{
		if ( this.currentCode == null ) {
			ToastUtil.showToast(this, getString(R.string.stepidentify_toast_noMoreOptions));
		} else {
			// A yes stores this node's data under its title, so a title seen twice keeps the later
			// node's values.
			if (answer) {
				codeMap.put(this.currentCode.getTitle(),this.currentCode.getSubtitle()) ;
				pulseMap.put(this.currentCode.getTitle(),this.currentCode.getUrl()) ;
                flagMap.put(this.currentCode.getTitle(),this.currentCode.getCode()) ;

				this.currentCode = this.currentCode.getNext();
				this.matchCount++;
			} else {
				this.currentCode = this.currentCode.getPrev();
			}
			// A node with only a yes branch offers no choice, so once something is confirmed its
			// data is recorded and the cursor moves on without asking; for example, after a yes, a
			// chain of two such nodes is taken in one answer.
			while ((this.currentCode != null) &&
					(this.currentCode.getNext() != null) &&
					(this.currentCode.getPrev() == null) &&
					(this.matchCount > 0)) {
				codeMap.put(this.currentCode.getTitle(),this.currentCode.getSubtitle()) ;
                pulseMap.put(this.currentCode.getTitle(),this.currentCode.getUrl()) ;
                flagMap.put(this.currentCode.getTitle(),this.currentCode.getCode()) ;
				this.currentCode = this.currentCode.getNext();
			}
			// Unlike showCurrentStep, this ends on any node with no branches, whatever its title,
			// once at least one key was confirmed.
			if (this.currentCode == null) {
				ToastUtil.showToast(this, getString(R.string.stepidentify_toast_noMoreOptions));
			} else if ((this.currentCode.getNext() == null) && (this.currentCode.getPrev() == null)
					&& (this.matchCount > 0)) {
				ToastUtil.showToast(this, getString(R.string.stepidentify_toast_matchSucceed));
				this.stepImage.setClickable(false);
				finishWithMatch();
			} else {
				showCurrentStep();
			}
		}
	}
	/**
	 * Sends one key with REPEAT_SIGNAL and, on success, shows the indicator and schedules the
	 * handler message in 1000 ms, first removing any pending one so only one is queued.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private boolean sendIrCode(String pattern, String frequency, String definition) {
		boolean result= false;

		if(this.irSender.sendSignal(this, pattern, frequency, definition, SignalType.REPEAT_SIGNAL)) {
			infraredPoint.setVisibility(View.VISIBLE);
			infraredPoint.setActivated(true);
			handler.removeMessages(messageWhat);
			handler.sendEmptyMessageDelayed(messageWhat,1000);
			result = true;
		}

		return result;
	}
	/**
	 * Asks the server for the device matching the first id of the current node, together with the
	 * two photo ids from the intent, and opens the success screen with it.
	 */
	private void finishWithMatch()
	{
		List<Long> matchedCode = this.currentCode.getIds();
		// A node with no ids ends here with no toast and no navigation.
		if (matchedCode.size() >= 1) {
			Intent intent = this.getIntent();
			// A missing extra is read as 0.
			Long photoID1 = intent.getLongExtra("PicId1", 0);
			Long photoID2 = intent.getLongExtra("PicId2", 0);
			ApiClient service = new ApiClient();
			Channel foundDevice = service.findDeviceByRemoter(this.deviceName, this.brandName, matchedCode.get(0), photoID1, photoID2);
			// A null result or a count below 1 is reported as a download failure.
			if ( (foundDevice != null) && (foundDevice.getCount() >= 1) ) {
				Intent nextIntent = new Intent(this, TakePhotoSuccessActivity.class);
				TakePhotoSuccessActivity.channel = foundDevice;
				this.startActivity(nextIntent);
			} else {
				ToastUtil.showToast(this, getString(R.string.stepidentify_toast_downloadFailed));
			}
		}
	}
	/**
	 * Same sending path as sendIrCode, with REPEAT_SIGNAL and the same indicator handling.
	 */
	private boolean sendIrCodeAgain( String pattern, String frequency, String definition )
	{
		boolean result= false;

		if(this.irSender.sendSignal(this, pattern, frequency, definition, SignalType.REPEAT_SIGNAL)) {
			infraredPoint.setVisibility(View.VISIBLE);
			infraredPoint.setActivated(true);
			handler.removeMessages(messageWhat);
			handler.sendEmptyMessageDelayed(messageWhat,1000);
			result = true;
		}
		return result;
	}

	@Override
	public int contentView() {
		return R.layout.identify_step;
	}

	@Override
	public void findViewsById() {
		 infraredPoint = (ImageView) findViewById(R.id.infrared_point);
		this.stepImage = (ImageView) findViewById(R.id.step_img);
		this.stepButton = (TextView) findViewById(R.id.step_btn);
		this.yesButton = (TextView) findViewById(R.id.step_yes);
		this.noButton = (TextView) findViewById(R.id.step_no);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		((ImageView)findViewById(R.id.menu_img)).setOnClickListener(this);
		this.stepImage.setOnClickListener(this);
		this.yesButton.setOnClickListener(this);
		this.noButton.setOnClickListener(this);
		
	}

	@Override
	public void initValue() {
		matchCount=0;
		CommandSender.getInstance().send(getClass().getName());
		findViewById(R.id.menu_img_bkg).setVisibility(View.GONE);
		((ImageView)findViewById(R.id.menu_img)).setVisibility(View.GONE);
		((TextView)findViewById(R.id.menu_btn)).setVisibility(View.GONE);
		findViewById(R.id.input_img_bkg).setVisibility(View.GONE);
		((ImageView)findViewById(R.id.input_img)).setVisibility(View.GONE);
		((TextView)findViewById(R.id.input_btn)).setVisibility(View.GONE);

		// This controller is built from a bare InputSource, unlike the AC screen, which sets a
		// channel digit and port.
		InputSource source = new InputSource();
		this.irSender = new RemoteController(source);

		Intent intent = this.getIntent();
		this.deviceName = intent.getStringExtra("Device");
		this.brandName = intent.getStringExtra("Brand");
		this.setTitle("匹配 " + this.brandName + " " + this.deviceName);
		source.setType(this.deviceName);
		source.setName( this.brandName );
		this.loadCodeChain(this.deviceName, this.brandName);
        ConfirmDialog.show(getActivity(),  R.layout.guide_step_indentify, getString(R.string.title_activity_step_identify), new StepIdentifyClickListener(this));
		// With no tree loaded, the screen stays without a step, and later answers only show the
		// no-more-options toast.
		if ( this.currentCode != null ) {
			this.showCurrentStep();
		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				onBackPressed();
				break;
			case R.id.step_no:
				onAnswer(false );
				break;
			case R.id.step_yes:
				onAnswer(true );
				break;
			// Resends MENU only when a MENU node has been confirmed; otherwise the tap does
			// nothing.
			case R.id.menu_img:
				if (codeMap.containsKey("MENU")) {
					sendIrCodeAgain(codeMap.get("MENU"), pulseMap.get("MENU"), flagMap.get("MENU"));
				}
				break;
			case R.id.step_img:
				if ( this.currentCode != null ) {
					boolean result = false;
					// POWER uses sendIrCode and other keys use sendIrCodeAgain; both take the
					// node's subtitle, url and code.
					if ("POWER".equalsIgnoreCase(this.currentCode.getTitle())) {
						result = this.sendIrCode(this.currentCode.getSubtitle(), this.currentCode.getUrl(), this.currentCode.getCode());
					} else {
						result = this.sendIrCodeAgain(this.currentCode.getSubtitle(), this.currentCode.getUrl(), this.currentCode.getCode());
					}
					// Failures are counted only when RemoteRegistry.enabled is false; on the third
					// such failure the flow moves to IdentifyInCloudActivity and this screen
					// finishes.
					if(!result && !RemoteRegistry.enabled) {
						failCount++;
						if(failCount >= 3) {
							Intent intent = new Intent(getApplication(), IdentifyInCloudActivity.class);
							startActivity(intent);
							this.finish();
						}
					}
					// The hint text below follows the same title order as showCurrentStep, but
					// with case-insensitive matches for the named keys.
					TextView textDes = (TextView) findViewById(R.id.text_des);
					if ("POWER".equalsIgnoreCase(this.currentCode.getTitle())) {
						textDes.setText(getString(R.string.hint_step_power));
                    } else if ("CH+".equalsIgnoreCase(this.currentCode.getTitle()) ) {
						textDes.setText(getString(R.string.hint_step_channel));
                    } else if ("VOL+".equalsIgnoreCase(this.currentCode.getTitle()) ) {
						textDes.setText(getString(R.string.hint_step_volume));
                    } else if ("MUTE".equalsIgnoreCase(this.currentCode.getTitle()) ) {
						textDes.setText(getString(R.string.hint_step_mute));
                    } else if ("INPUT".equalsIgnoreCase(this.currentCode.getTitle()) ) {
						textDes.setText(getString(R.string.hint_step_input));
                    } else if ("MENU".equalsIgnoreCase(this.currentCode.getTitle()) ) {
						textDes.setText(getString(R.string.hint_step_menu));
                    }else if (this.currentCode.getTitle().indexOf("UP") != -1
							||this.currentCode.getTitle().indexOf("DOWN") != -1
							||this.currentCode.getTitle().indexOf("LEFT") != -1
							||this.currentCode.getTitle().indexOf("RIGHT") != -1) {
						// Every direction key shares the up-key hint.
						textDes.setText(getString(R.string.hint_step_up));

                    } else if ("EJECT".equalsIgnoreCase(this.currentCode.getTitle()) || this.currentCode.getTitle().equals("DVD/TV")) {
						textDes.setText(getString(R.string.hint_step_eject));

                    } else {
						textDes.setText(getString(R.string.hint_step2));

                    }

					// The answer row is revealed after every press, even when the send failed.
					findViewById(R.id.line2).setVisibility(View.VISIBLE);
					this.yesButton.setVisibility(View.VISIBLE);
					this.noButton.setVisibility(View.VISIBLE);
					this.yesButton.setEnabled(true);
					this.noButton.setEnabled(true);
				}
				break;
		}
	}

	@Override
	protected void onRestart() {
		// When scanning is set on return to this screen, the activity finishes; super.onRestart
		// still runs as Android requires.
		if(true == RemoteRegistry.scanning){
			finish();
		}

		super.onRestart();
	}
}
