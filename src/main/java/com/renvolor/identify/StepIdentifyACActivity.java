/*
 * Walks the user through matching an air conditioner's infrared codes. A list of candidate codes
 * is fetched for the device and brand named in the intent. Each candidate is tried by sending
 * power, then mode, then temperature-up through one shared KKACManagerV2, and the user confirms
 * after each send whether the unit reacted. The fields state and codeIndex hold the shared
 * position: advanceStep moves them on yes/no answers, sendCurrentCode reads them to build and
 * transmit a pattern, and onClick ties the two together. A no at any step moves to the next
 * candidate and restarts at power; a yes after temperature-up opens TakePhotoSuccessActivity with
 * the current code.
 */
package com.renvolor.identify;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.KKACManagerV2;
import com.hzy.tvmao.ir.decode.ACStateControl;
import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.app.CommandSender;
import com.renvolor.data.Channel;
import com.renvolor.data.InputSource;
import com.renvolor.data.api.ApiClient;
import com.renvolor.hardware.RemoteController;
import com.renvolor.hardware.SignalType;
import com.renvolor.toast.ToastUtil;
import com.renvolor.widget.ConfirmDialog;

import java.util.HashMap;
import java.util.List;

import org.normelor.lib.base.BaseActivity;

public class StepIdentifyACActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Candidate codes in trial order; null or empty when the download gave nothing, which every
	 * later access checks before indexing.
	 */
	private List<Channel> codes;
	private RemoteController irSender= null;
	/**
	 * Index of the candidate being tried; -1 until loadCodes finds at least one code, and it may
	 * run past the end, which then means the list is exhausted.
	 */
	private int codeIndex=-1;
	/**
	 * Step the user is on; kStart is only a transient value that advanceStep turns into kPower
	 * within the same call.
	 */
	private RemoteKey state = RemoteKey.kStart;

	/**
	 * Holds the AC state across steps, so mode and temperature presses build on the state set up
	 * by the preceding power step.
	 */
	private KKACManagerV2 	 acManager 	= new KKACManagerV2();
	private String deviceName;
	private String brandName;
	private TextView stepButton;
	private ImageView stepImage;
	private TextView noButton;
	private TextView yesButton;
	ImageView infraredPoint;
	/**
	 * Message code used with handler to schedule the indicator message one second after a send.
	 */
	private final int messageWhat = 1;

	private Handler handler = new StepIdentifyACHandler(this);

	/**
	 * Fetches candidates synchronously; on failure it hides the answer row for good and leaves
	 * codeIndex at -1, so no send or match can happen.
	 */
	private void loadCodes(String name, String keyword) {
		ApiClient service = new ApiClient();
		codes = service.getDevices(name, keyword);
		if (codes!=null && codes.size() > 0) {
			codeIndex = 0;
		} else {
			findViewById(R.id.line2).setVisibility(View.GONE);
			yesButton.setEnabled(false);
			noButton.setEnabled(false);
			yesButton.setVisibility(View.GONE);
			noButton.setVisibility(View.GONE);
			ToastUtil.showToast(this, getString(R.string.stepidentify_toast_downloadFailed));
		}
	}

	/**
	 * Moves to the next step or candidate from a yes/no answer, then shows the key for the new
	 * step and hides the answer row until the user presses the key.
	 */
	private void advanceStep( boolean bMatch )
	{
		// In the last step (or after the list ran out), a yes with a valid index is the match;
		// anything else tries the next candidate.
		if ( (this.state == RemoteKey.kEnd) || (this.state == RemoteKey.kTempUp) ) {
			if ( true == bMatch ) {
				if(this.codes != null && codeIndex >= 0 && codeIndex < this.codes.size()) {
					ToastUtil.showToast(this, getString(R.string.stepidentify_toast_matchSucceed));
					stepImage.setClickable(false);
					Intent intent = new Intent(this, TakePhotoSuccessActivity.class);
					TakePhotoSuccessActivity.channel = codes.get(codeIndex);
					startActivity(intent);
					return;
				}
			}
			// Example: with 3 codes, a no on code 2 makes codeIndex 3, which is past the end, so
			// state becomes kEnd and only the toast is shown.
			this.codeIndex++;
			if (this.codes == null || this.codeIndex >= this.codes.size()) {
				this.state = RemoteKey.kEnd;
				ToastUtil.showToast(this, getString(R.string.stepidentify_toast_noMoreOptions));
				return;
			} else {
				this.state = RemoteKey.kStart;
			}
		} else {
			// In earlier steps a yes keeps the same code and just falls through to the switch,
			// which moves to the next key.
			if ( false == bMatch ) {
				this.codeIndex++;
				if (this.codes == null || this.codeIndex >= this.codes.size()) {
					this.state = RemoteKey.kEnd;
					ToastUtil.showToast(this, getString(R.string.stepidentify_toast_noMoreOptions));
					return;
				} else {
					this.state = RemoteKey.kStart;
				}
			}
		}

		// A no sets state back to kStart here, so this switch restarts the new candidate at the
		// power key.
		switch ( this.state ) {
			case kStart:
				this.state = RemoteKey.kPower;
				this.stepImage.setImageResource(R.drawable.selector_turn_btn);
				this.stepButton.setText(getString(R.string.device_button_onoff));
				break;
			case kPower:
				this.state = RemoteKey.kMode;
				this.stepImage.setImageResource(R.drawable.selector_menu_btn);
				this.stepButton.setText(getString(R.string.device_button_mode));
				break;
			case kMode:
				this.state = RemoteKey.kTempUp;
				this.stepImage.setImageResource(R.drawable.selector_btn_up);
				this.stepButton.setText(getString(R.string.device_button_up));
				break;
			case kTempUp:
				this.state = RemoteKey.kEnd;
				break;
			default:
				this.state = RemoteKey.kStart;
				break;
		}
		((TextView)findViewById(R.id.text_des)).setText(getString(R.string.hint_step));
		TextView tv = (TextView)findViewById(R.id.code_des);
		// Example: a label "ABC:123" shows "ABC"; a label without a colon shows whole; a label
		// containing "YIPAI" shows "YIPAI:" plus the region, or nothing if the region is null.
		if( RemoteRegistry.busy && (this.codeIndex>-1)){
			String codename=codes.get(this.codeIndex).getLabel();
			if(codename != null){
				if(codename.contains("YIPAI")){
					if(codes.get(this.codeIndex).getRegion()!=null){
						String area=codes.get(this.codeIndex).getRegion();
						tv.setText("YIPAI"+":"+area);
					}
				}else{
					String[] from = codename.split(":");
					if(from.length > 1){
						tv.setText(from[0]);
					}else{
						tv.setText(codename);
					}
				}
			}
		}
		// The answer row stays hidden until onClick reveals it after the key has been sent.
		findViewById(R.id.line2).setVisibility(View.GONE);
		yesButton.setEnabled(false);
		noButton.setEnabled(false);
		yesButton.setVisibility(View.GONE);
		noButton.setVisibility(View.GONE);
	}

	/**
	 * Builds the AC pattern for the current code and step and transmits it; it returns false
	 * without sending when there is no valid code or, in the power step, no region.
	 */
	private boolean sendCurrentCode() {
		boolean result= false;
		if (this.codes != null && this.codeIndex >= 0 && this.codeIndex < this.codes.size()) {
			Channel code = this.codes.get(this.codeIndex);
			try {
				Log.d("KUKOO", "BEGIN");
				HashMap<Integer, String> boardData = new HashMap<Integer, String>();
				// Example: "1:\"5\"::3:7" becomes {1="5", 3="7"}; a piece that does not split into
				// exactly two parts is skipped, and a non-numeric key throws into the catch below.
				String boardInfo = code.getLanguage();
                if (boardInfo != null) {
                    String[] parts = boardInfo.split("::");
                    for (int i = 0; i < parts.length; i++) {
                        String part = parts[i];
                        String[] nums = part.split(":");
                        if (nums.length == 2) {
                            int key = Integer.valueOf(nums[0]);
                            String val =  (nums[1].replace("\"", ""));
                            boardData.put(key, val);
                        }
                    }
                }
                Log.d("KUKOO", String.valueOf(boardInfo));
                // Only the power step loads this code's board id and data and resets the AC state,
                // so a candidate must always begin at power before mode or temperature can be
                // sent.
                if (this.state == RemoteKey.kPower) {
					String idCode = code.getRegion();
                    if (idCode == null || idCode.isEmpty()) {
                        return result;
                    }
                    int boardID = Integer.valueOf(idCode);
					Log.d("KUKOO :::: ", idCode);
					Log.d("KUKOO :::: ", boardData.toString());
					acManager.initIRData(boardID, boardData);
					Log.d("KUKOO :::: ", "init Ir data");
					acManager.setACStateV2FromString("");
					Log.d("KUKOO :::: ", "set empty");
                    acManager.changePowerState();/*先按电源*/
					Log.d("KUKOO :::: ", "change power");
                } else {
					// Forces power on before changing mode or temperature, so those presses
					// produce a pattern for a running unit.
					acManager.setPowerState(1);
                    if (this.state == RemoteKey.kMode) {
                        acManager.changeACModel();
						Log.d("KUKOO :::: ", "change mode");
                    } else if (this.state == RemoteKey.kTempUp) {
                        acManager.getCurrentACModel().addTmpState();
						Log.d("KUKOO :::: ", "change up");
                    } else if (this.state == RemoteKey.kWind) {
                        acManager.getCurrentACModel().changeWindSpeedState();
						Log.d("KUKOO :::: ", "change wind");
                    } else if (this.state == RemoteKey.kSweep) {
                        acManager.getAcStateV2().changeUDWindDirect(ACStateControl.UDWindDirectKey.UDDIRECT_KEY_FIX);
						Log.d("KUKOO :::: ", "change sweep");
                    }
                }
			} catch (Exception e) {
                e.printStackTrace();
				// After an exception the indicator is still shown and scheduled, and nothing is
				// transmitted.
				infraredPoint.setVisibility(View.VISIBLE);
				infraredPoint.setActivated(true);
				handler.removeMessages(messageWhat);
				handler.sendEmptyMessageDelayed(messageWhat,1000);
				Log.d("KUKOO","Exception");
				return false;
            }

			// Reads the pattern after the state change above; a null result skips transmission and
			// leaves result false.
			int[] patternsInArray = acManager.getACIRPatternIntArray();
            if(patternsInArray == null){
				Log.d("KUKOO", "patternsInArray is null");
			}

			/*最后一拍100000*/
            if (patternsInArray != null) {
                // An empty array gives index -1, so nothing is overwritten.
                int indexOf100000 = patternsInArray.length-1;
                if (indexOf100000 >= 0) {
                    patternsInArray[indexOf100000] = 100000;
                }
				int zone = Integer.valueOf(code.getZone());
				// The zone is parsed from the code; the label is tagged with "AC:" for the send.
				result = irSender.transmitIr(this, zone, patternsInArray, SignalType.NORMAL_SIGNAL, "AC:" + code.getLabel());
				if(result){
					infraredPoint.setVisibility(View.VISIBLE);
					infraredPoint.setActivated(true);
					handler.removeMessages(messageWhat);
					handler.sendEmptyMessageDelayed(messageWhat,1000);
					result = false;
				}
            }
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
		stepImage = (ImageView) findViewById(R.id.step_img);
		stepButton = (TextView) findViewById(R.id.step_btn);
		yesButton = (TextView) findViewById(R.id.step_yes);
		noButton = (TextView) findViewById(R.id.step_no);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		((ImageView)findViewById(R.id.menu_img)).setOnClickListener(this);
		stepImage.setOnClickListener(this);
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);

	}

	/**
	 * Sets up the transmitter, reads the Device and Brand extras, loads candidates, shows the
	 * guide dialog, and then calls advanceStep(true) once so the screen opens on the power key of
	 * the first code.
	 */
	@Override
	public void initValue() {
		CommandSender.getInstance().send(getClass().getName());
		findViewById(R.id.menu_img_bkg).setVisibility(View.GONE);
		((ImageView)findViewById(R.id.menu_img)).setVisibility(View.GONE);
		((TextView)findViewById(R.id.menu_btn)).setVisibility(View.GONE);
		findViewById(R.id.input_img_bkg).setVisibility(View.GONE);
		((ImageView)findViewById(R.id.input_img)).setVisibility(View.GONE);
		((TextView)findViewById(R.id.input_btn)).setVisibility(View.GONE);

		InputSource source = new InputSource();
		source.setChannelDigit(1);
		source.setPort(1);
		irSender = new RemoteController(source);

		Intent intent = getIntent();
		deviceName = intent.getStringExtra("Device");
		brandName = intent.getStringExtra("Brand");
		setTitle("匹配 " + brandName + " " + deviceName);
		loadCodes(deviceName, brandName);
        ConfirmDialog.show(getActivity(),  R.layout.guide_step_indentify, getString(R.string.title_activity_step_identify), new StepIdentifyACClickListener(this));
		advanceStep(true);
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
			case R.id.step_yes:
				advanceStep(true);
				break;
			case R.id.step_no:
				advanceStep(false);
				break;
			case R.id.step_img:
                // The answer row is revealed whatever the send returned, so the user can always
                // answer yes or no after pressing the key.
                sendCurrentCode();
				TextView textDes = (TextView) findViewById(R.id.text_des);
				switch ( this.state ) {

					case kPower:
						textDes.setText(getString(R.string.hint_step_power));
						break;
					case kMode:
						textDes.setText(getString(R.string.hint_step_mode));
						break;
					case kTempUp:
						textDes.setText(getString(R.string.hint_step_up));
						break;
					default:
						textDes.setText(getString(R.string.hint_step2));
						break;
				}

				findViewById(R.id.line2).setVisibility(View.VISIBLE);
				yesButton.setVisibility(View.VISIBLE);
				noButton.setVisibility(View.VISIBLE);
				yesButton.setEnabled(true);
				noButton.setEnabled(true);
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
