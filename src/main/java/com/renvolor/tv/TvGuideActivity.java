/*
 * Shows an expandable channel list in two groups, favorites first and all channels second, and
 * sends remote-control button presses for channel picks and tool buttons. initValue resolves the
 * scene or device from the intent and picks the region and list names. It then either requests
 * four hours of program data through ApiClient or fills the list from ProgramCache.
 * initChannelItems turns fetched text into Channel objects and caches them, favorites follow the
 * cable source's tags, and every button press goes through sendSignal, which picks the TV or cable
 * controller.
 */
package com.renvolor.tv;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.adapter.ChannelExpandableAdapter;
import com.renvolor.app.CommandSender;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.DeviceManager;
import com.renvolor.data.DeviceSettings;
import com.renvolor.data.InputProfile;
import com.renvolor.data.InputSource;
import com.renvolor.data.api.ApiClient;
import com.renvolor.hardware.RemoteController;
import com.renvolor.scene.BaseSceneActivity;
import com.renvolor.scene.SceneSettingsActivity;
import com.renvolor.util.AnalyticsUtil;
import com.renvolor.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.normelor.lib.base.BaseFragmentActivity;

public class TvGuideActivity extends BaseFragmentActivity implements
		View.OnClickListener, Animator.AnimatorListener {

	private ApiClient mWebDataManager;

	private String mRegionName, mListName;
	List<String> channelInfos;

	// 定义2个列表
	private List<List<Channel>> childList = new ArrayList<List<Channel>>();
	ChannelExpandableAdapter adapter;
	private InputProfile mScene = null;
	private InputSource mDeviceCable = null, mDeviceTv = null;
	private ExpandableListView mChannelListView;
	private RemoteController mControllerCable = null, mControllerTv = null;
	/**
	 * Music volume restored in onStop while a headset is on, taken from an intent extra.
	 */
	private int mSavedMusicVolume = 100;
	private DeviceManager mUserDB = ServiceProvider.getInstance()
			.getLocalStore();
	/**
	 * Time of the last title tap, used to detect a second tap within 2.5 seconds.
	 */
	private long lastTitleClickTime = 0;
	ProgressBar mProgressBar;

	static final int REQUEST_ADD = 1;
	private AnimatorSet animSet;

	private final int RefreshUI = 1;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new ChannelRefreshHandler(this);

	@Override
	public int contentView() {
		return R.layout.device_tv_channels;
	}

	@Override
	public void findViewsById() {
		mChannelListView = (ExpandableListView) findViewById(R.id.channel_list);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.title).setOnClickListener(this);
		findViewById(R.id.setting_btn).setOnClickListener(this);
		findViewById(R.id.tv_mute).setOnClickListener(this);
		findViewById(R.id.tv_power).setOnClickListener(this);
		findViewById(R.id.tv_source).setOnClickListener(this);
		findViewById(R.id.remote_btn).setOnClickListener(this);

	}

	RelativeLayout mDialogLayout;

	@Override
	public void initValue() {

		CommandSender.getInstance().send(this.getClass().getName());

		mDialogLayout = (RelativeLayout) this.findViewById(R.id.dialog_layout);

		if (RemoteRegistry.hardwareController.isReversePortrait()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		}

		// 1.拿借口传来的数据
		Intent intent = getIntent();
		// The scene id is a long extra cast to int, and a missing extra gives -1.
		mScene = RemoteRegistry.findRemoteProfileById((int) intent
				.getLongExtra("scene_id", -1));
		// Only a complete scene supplies both a cable and a TV source. Otherwise the device id is
		// used alone, and the settings button is hidden because mScene may be null.
		if (mScene != null && mScene.isComplete()) {
			mDeviceCable = mScene.getCableSource();
			mDeviceTv = mScene.getTvSource();
		} else {
			mDeviceCable = RemoteRegistry.findDeviceById((int) intent
					.getLongExtra("device_id", -1));
			findViewById(R.id.setting_btn).setVisibility(View.GONE);
		}

		if (mDeviceCable != null) {
			DeviceSettings.setDeviceName(mDeviceCable.getDisplayName());
			mControllerCable = new RemoteController(mDeviceCable);
		}
		// mControllerTv is created only here, under a complete scene, so sendSignal can read
		// mScene flags whenever mControllerTv is non-null.
		if (mDeviceTv != null) {
			mControllerTv = new RemoteController(mDeviceTv);
		} else {
			// Without a TV source the tools layout is hidden.
			findViewById(R.id.tools_layout).setVisibility(View.GONE);
		}
		mSavedMusicVolume = intent.getIntExtra(
				"saved_musci_volume", -1);

		mWebDataManager = new ApiClient();

		mRegionName = getRegionName();

		// "TOP50" is used when there is no cable source or the source is of type TV; any other
		// source uses its base code. The list name keys both the request and the cache.
		if (mDeviceCable == null) {
			mListName = "TOP50";
		} else {
			if (mDeviceCable.getType().equals("TV")) {
				mListName = "TOP50";
			} else {
				mListName = mDeviceCable.getBaseCode();
			}
		}

		List<String> groupNames = new ArrayList<>();
		groupNames.add(getString(R.string.tv_guide_collection));
		groupNames.add(getString(R.string.tv_guide_all));

		childList.add(new ArrayList<Channel>());
		childList.add(new ArrayList<Channel>());
		adapter = new ChannelExpandableAdapter(this, groupNames, childList);
		mChannelListView.setAdapter(adapter);
		mChannelListView.setGroupIndicator(null); // 去掉默认带的箭头
		// 遍历所有group,将所有项设置成默认展开
		for (int i = 0; i < groupNames.size(); i++) {
			mChannelListView.expandGroup(i);
		}

		mChannelListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Stubbed out so that user can't collapse the list by clicking
				// on the group.
				return true;
			}

		});

		adapter.setListener(new ChannelEventListener(this));

		// A cache hit skips the request. The request window runs from now to four hours ahead, and
		// a ChannelInfoCallback bound to this activity receives the result.
		if (ProgramCache.needsRefresh(mRegionName, mListName)) {
			Calendar calendar1 = Calendar.getInstance();
			Calendar calendar2 = Calendar.getInstance();
			calendar2.add(Calendar.HOUR, 4);

			mWebDataManager.getProgramsBetween(mRegionName, mListName,
					calendar1, calendar2, new ChannelInfoCallback(this));
		} else {
			// On a cache hit the list, favorites and progress bar are settled here because no
			// request is pending.
			childList.get(1).clear();
			childList.get(1).addAll(
					ProgramCache.getCached(mRegionName, mListName));
			initFavoratedChannels();
			adapter.notifyDataSetChanged();
			mProgressBar.setVisibility(View.GONE);
		}

	}

	/**
	 * Reads each line as number/name/programs, where programs is a comma-separated list of
	 * title@start@end and each time is year-month-day hour:minute. A non-numeric number becomes
	 * -1. A channel is still added when it has no programs, while bad program entries are dropped
	 * one by one. Nothing happens when channelInfos is null.
	 */
	final void initChannelItems() {
		if (channelInfos != null) {
			childList.get(1).clear();
			String channel[];
			for (int i = 0; i < channelInfos.size(); ++i) {
				channel = channelInfos.get(i).split("/");
				if (channel.length < 2) {
					continue;
				}
				Channel tempChannel = new Channel();

				tempChannel.setName(channel[1]);

				if (RemoteRegistry.isNumeric(channel[0])) {
					tempChannel.setNumber(Integer.parseInt(channel[0]));
				} else {
					tempChannel.setNumber(-1);
				}

				if (channel.length > 2) {
					String programInfo = channel[2];
					// Joins the pieces after the second slash without the slash, so a slash inside
					// the program text is dropped rather than splitting the text further.
					for (int j = 3; j < channel.length; ++j) {
						programInfo = programInfo + channel[j];
					}
					String[] programInfos = programInfo.split(",");
					for (int j = 0; j < programInfos.length; ++j) {
						String programName;
						String program[] = programInfos[j].split("@");
						if (program.length != 3) {
							continue;
						}
						programName = program[0];
						String programStartTimes[] = program[1].split(" ");
						String programEndTimes[] = program[2].split(" ");
						if (programStartTimes.length != 2
								|| programEndTimes.length != 2) {
							continue;
						}
						String date[] = programStartTimes[0].split("-");
						String time[] = programStartTimes[1].split(":");
						String date1[] = programEndTimes[0].split("-");
						String time1[] = programEndTimes[1].split(":");
						if (date.length != 3 || time.length != 2
								|| date1.length != 3 || time1.length != 2) {
							continue;
						}

						try {
							int year = Integer.parseInt(date[0]);
							int month = Integer.parseInt(date[1]);
							int day = Integer.parseInt(date[2]);
							int hour = Integer.parseInt(time[0]);
							int minute = Integer.parseInt(time[1]);

							ProgramEntry p = new ProgramEntry(programName,
									year, month, day, hour, minute, 0);

							// Unlike Channel.loadPrograms, the end time here comes from the data
							// itself.
							p.setEndTime(Integer.parseInt(date1[0]),
									Integer.parseInt(date1[1]),
									Integer.parseInt(date1[2]),
									Integer.parseInt(time1[0]),
									Integer.parseInt(time1[1]), 0);
							tempChannel.addProgram(p);

						} catch (Exception e) {
							continue;
						}
					}
				}

				childList.get(1).add(tempChannel);
			}

			initFavoratedChannels();
			// Caches the full list under the region and list name so the next initValue can skip
			// the request.
			ProgramCache.store(mRegionName, mListName, childList.get(1));
		}
	}

	/**
	 * When add is true, the channel joins the favorites only if it is absent; when false, it is
	 * removed. The adapter gets a fresh copy of the favorites, and the cable source's tags follow
	 * the change by channel name even when the list itself did not change.
	 */
	final void addFavoratedChannelItems(Channel channel, boolean add) {
		if (!add) {
			int index = childList.get(0).indexOf(channel);
			if (index != -1) {
				childList.get(0).remove(channel);
				adapter.replaceFavorites(new ArrayList<Channel>(childList.get(0)));
			}

			if (mDeviceCable != null) {
				mDeviceCable.removeTag(channel.getName());
			}
		} else {
			if (childList.get(0).indexOf(channel) == -1) {
				childList.get(0).add(channel);
				adapter.replaceFavorites(new ArrayList<Channel>(childList.get(0)));
			}

			if (mDeviceCable != null) {
				mDeviceCable.addTag(channel.getName());
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Appends to the favorites each channel whose name equals one of the cable source's tags.
	 */
	private void initFavoratedChannels() {
		if (mDeviceCable != null) {
			List<String> tags = mDeviceCable.getTags();
			if (tags != null) {
				for (Channel node : childList.get(1)) {
					for (int i = 0; i < tags.size(); ++i) {
						if (tags.get(i).equals(node.getName())) {
							childList.get(0).add(node);
						}
					}
				}
			}
		}
	}

	/**
	 * Uses the cable source's name as the region only when it is numeric, and otherwise "CHINA".
	 */
	private String getRegionName() {
		if (mDeviceCable != null
				&& RemoteRegistry.isNumeric(mDeviceCable.getName()))
			return mDeviceCable.getName();
		else
			return "CHINA";
	}

	/**
	 * Shrinks the dialog to zero on both axes over 300 ms; onAnimationEnd then hides it.
	 */
	final void hideAddDialogAnimation() {
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(mDialogLayout,
				"scaleX", 1.0f, 0.0f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(mDialogLayout,
				"scaleY", 1.0f, 0.0f);
		animSet = new AnimatorSet();
		animSet.play(scaleX).with(scaleY);
		animSet.setDuration(300);
		animSet.addListener(this);
		animSet.start();
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The identity check makes only this dialog animation set, and no other animator reporting
		// to this listener, hide the dialog.
		if (animSet == animation) {
			hideAddDialog();
		}
	}

	private void hideAddDialog() {
		mDialogLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// Back closes a visible dialog first, and a second back leaves the screen.
			if (mDialogLayout != null && mDialogLayout.isShown()) {
				mDialogLayout.setVisibility(View.GONE);
			} else {
				onBackPressed();
			}

			break;
		case R.id.setting_btn:
			Intent intent = new Intent(TvGuideActivity.this,
					SceneSettingsActivity.class);
			// mScene is non-null here because the setting button is hidden when no complete scene
			// was found.
			intent.putExtra("activity_id",
					mScene.getId());
			startActivity(intent);
			break;
		case R.id.tv_mute:
			sendSignal("MUTE");
			break;
		case R.id.tv_power:
			sendSignal("POWER");
			break;
		case R.id.tv_source:
			// Tries an INPUT button first and falls back to SOURCE when the INPUT press returns
			// false.
			if (!sendSignal("INPUT")) {
				sendSignal("SOURCE");
			}
			break;
		case R.id.title:
			// Two title taps within 2500 ms scroll the list back to the top.
			if (System.currentTimeMillis() - lastTitleClickTime < 2500) {
				mChannelListView.setSelection(0);
			}
			lastTitleClickTime = System.currentTimeMillis();
			break;
		case R.id.remote_btn:
			// Opens the "Watch TV" scene only when both of its sources are set.
			InputProfile act = RemoteRegistry.findRemoteProfile(null,
					"Watch TV");
			if (act != null && act.getSource(0) != null
					&& act.getSource(1) != null) {
				Intent intent2 = BaseSceneActivity.createSceneIntent(act,
						this.getApplicationContext());
				startActivity(intent2);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Keys a channel number into the cable source one digit at a time. Without a cable source it
	 * shows a dialog and returns, and negative numbers are only logged. For example, 123 gives
	 * d3=1, d2=2 and d1=3 and sends 1, 2, 3, while 5 with a two-digit setting sends 0 and then 5.
	 */
	final void channelChange(int channel) {

		if (mDeviceCable == null) {
			ConfirmDialog.show(this, getString(R.string.please_add_cable),
					new LocationClickListener(this), new NoOpClickListener(this));
			Log.e("TvGuideActivity", "STB not binded\n");
			return;
		}

		if (channel >= 0) {
			AnalyticsUtil.addEventParam("ChannelNum", String.valueOf(channel));
			for (Channel c : childList.get(1)) {
				if (c.getNumber() == channel) {
					AnalyticsUtil.addEventParam("ChannelName", c.getName());
					break;
				}
			}
			AnalyticsUtil.onEvent(this, "ActionPressChannel");
			int d3 = channel / 100;
			int d2 = (channel % 100) / 10;
			int d1 = (channel % 100) % 10;

			Log.e("bitsend",
					String.valueOf(channel) + "/" + String.valueOf(d2) + "/"
							+ String.valueOf(d1));

			// The digit count comes from the source's setting. Numbers of 100 or more force it to
			// 3 and raise the stored setting, and a count other than 1, 2 or 3 sends nothing.
			int digit = mDeviceCable.getChannelDigit();
			if (d3 > 0) {
				if (mDeviceCable.getChannelDigit() < 3) {
					mDeviceCable.setChannelDigit(3);
				}
				digit = 3;
			}

			switch (digit) {
			case 1:
				// A one-digit setting sends only the last digit.
				sendInfo(d1);
				try {
					// Each press is followed by a sleep on the calling thread for the source's
					// configured interval, which spaces the presses apart.
					Thread.sleep(mDeviceCable.getActiveSettings().getIntervalMs());
				} catch (InterruptedException e) {
				}
				break;

			case 2:
				sendInfo(d2);
				try {
					Thread.sleep(mDeviceCable.getActiveSettings().getIntervalMs());
				} catch (InterruptedException e) {
				}

				sendInfo(d1);
				try {
					Thread.sleep(mDeviceCable.getActiveSettings().getIntervalMs());
				} catch (InterruptedException e) {
				}
				break;

			case 3:
				sendInfo(d3);
				try {
					Thread.sleep(mDeviceCable.getActiveSettings().getIntervalMs());
				} catch (InterruptedException e) {
				}

				sendInfo(d2);
				try {
					Thread.sleep(mDeviceCable.getActiveSettings().getIntervalMs());
				} catch (InterruptedException e) {
				}

				sendInfo(d1);
				try {
					Thread.sleep(mDeviceCable.getActiveSettings().getIntervalMs());
				} catch (InterruptedException e) {
				}
				break;
			}

			// For cable codes that contain one specific substring, a RETURN press follows the
			// digits.
			if (mDeviceCable.getCode().contains("东方有线")) {
				sendSignal("RETURN");
			}

		} else {
			Log.e("TvGuideActivity", "Channel not set\n");
		}
	}

	/**
	 * 
	 * @param digit
	 *            : 0~9
	 */
	private void sendInfo(int digit) {
		// Maps 0–9 to the matching digit button; any other value sends nothing.
		switch (digit) {

		case 0:
			sendSignal("0");
			break;
		case 1:
			sendSignal("1");
			break;

		case 2:
			sendSignal("2");
			break;

		case 3:
			sendSignal("3");
			break;

		case 4:
			sendSignal("4");
			break;

		case 5:
			sendSignal("5");
			break;

		case 6:
			sendSignal("6");
			break;

		case 7:
			sendSignal("7");
			break;

		case 8:
			sendSignal("8");
			break;

		case 9:
			sendSignal("9");
			break;
		default:
			break;
		}
	}

	/**
	 * POWER goes to the TV controller when scene flag (0,0) is set, and any action containing VOL
	 * goes there when flag (0,3) is set. All other presses go to the cable controller, and the
	 * result is false when there is no cable controller.
	 */
	protected boolean sendSignal(String action) {
		if (mControllerTv != null) {
			if (action.equals("POWER")
					&& mScene.isFlag(0, 0)) {
				return mControllerTv.pressButton(this, action);
			} else if (action.contains("VOL")
					&& mScene.isFlag(0, 3)) {
				return mControllerTv.pressButton(this, action);
			}
		}

		return mControllerCable != null
				&& mControllerCable.pressButton(this, action);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
		// Hardware volume keys are sent as VOL+ and VOL- presses and consumed.
		case KeyEvent.KEYCODE_VOLUME_UP:
			sendSignal("VOL+");
			handled = true;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			sendSignal("VOL-");
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}

		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
		// Consuming the key-up as well keeps the framework from handling these volume keys.
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			handled = true;
			break;
		default:
			handled = super.onKeyUp(keyCode, event);
			break;
		}

		return handled;
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtil.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsUtil.onPause(this);
	}

	@Override
	protected void onRestart() {
		if (RemoteRegistry.hardwareController.isHeadsetOn()) {
			RemoteController.plugInHeadset(getApplicationContext());
		}
		super.onRestart();
	}

	@Override
	protected void onStop() {

		if (RemoteRegistry.hardwareController.isHeadsetOn()) {
			// While a headset is on, the controller's headset output is released and the music
			// stream is set back to the volume from the intent.
			RemoteController.unplugHeadset(getApplicationContext());
			((AudioManager) getSystemService(Context.AUDIO_SERVICE))
					.setStreamVolume(
							AudioManager.STREAM_MUSIC,
							mSavedMusicVolume,
							0);
		}

		if (mDeviceCable != null) {
			// Marks each bound source as synced in the local store.
			mUserDB.markItemSynced(mDeviceCable);
		}
		if (mDeviceTv != null) {
			mUserDB.markItemSynced(mDeviceTv);
		}
		super.onStop();
	}
}
