/*
 * Full-screen prompt that asks the user to hold the remote close to the phone before taking a
 * photo. initValue reads the Device and Brand extras and builds the message from two string
 * resources placed around the device name. The ok button passes both extras on to
 * TakePhotoActivity when a network is available; otherwise it shows a dialog asking the user to
 * connect.
 */
package com.renvolor.identify;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.app.CommandSender;
import com.renvolor.util.NetworkUtils;
import com.renvolor.widget.ConfirmDialog;

import org.normelor.lib.base.BaseActivity;

public class TakePhotoDemoActivity extends BaseActivity implements View.OnClickListener {

	private String brand;
	private String device;

	@Override
	public int contentView() {
		return R.layout.dialog_confirm_dialog_fullscreen;
	}

	@Override
	public void findViewsById() {

	}

	@Override
	public void initListener() {
		findViewById(R.id.ok_btn).setOnClickListener(this);
	}

	@Override
	public void initValue() {
		CommandSender.getInstance().send(this.getClass().getName());
		setFullscreen();

		Intent b = getIntent();
		device = b.getStringExtra("Device");
		brand = b.getStringExtra("Brand");
		String message = this.getString(R.string.please_put);
		// Under language "ZH" the device key is shown through RemoteRegistry.translate; in any
		// other language the raw key is shown.
		if (RemoteRegistry.hardwareController.getLanguage().equals("ZH")) {
			message = message + RemoteRegistry.translate(device);
		} else {
			message = message + device;
		}
		message = message + this.getString(R.string.remote_close_to_phone);
		TextView tv = (TextView) findViewById(R.id.message);
		tv.setText(message);
	}

	@Override
	protected void onRestart() {
		// When RemoteRegistry.firstLaunch is false, coming back to this screen closes it instead
		// of showing it again.
		if(!RemoteRegistry.firstLaunch)
			finish();
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok_btn:
			if (NetworkUtils.isNetworkAvailable()) {
				Intent i = new Intent(getActivity(), TakePhotoActivity.class);
				i.putExtra("Device", device);
				i.putExtra("Brand", brand);
				startActivity(i);
			} else {
				ConfirmDialog.show(getActivity(),getString(R.string.please_connect_network),new DemoOkListener(this));
			}
			break;
		default:
			break;
		}
	}

}
