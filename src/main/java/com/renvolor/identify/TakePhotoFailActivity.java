/*
 * Screen shown after photo recognition fails, offering ways to go on. Back, try again and cancel
 * all simply finish the screen. Model input opens ChooseModelActivity through
 * FailBackLongClickListener, which is also bound to a long press on back. Key recognition opens a
 * step identification screen. The Device and Brand extras read in initValue are carried forward by
 * both routes.
 */
package com.renvolor.identify;

import android.content.Intent;
import android.view.View;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.app.CommandSender;

import org.normelor.lib.base.BaseActivity;

public class TakePhotoFailActivity extends BaseActivity implements View.OnClickListener {

	String brand;
	String device;

	@Override
	public int contentView() {
		return R.layout.identify_take_photo_fail;
	}

	@Override
	public void findViewsById() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.fail_try_again:
			finish();
			break;
		case R.id.model_input_btn:
			new FailBackLongClickListener(this).onLongClick(v);
			break;
		case R.id.key_recognition_btn:
			startRecognition();
			break;
		case R.id.fail_cancel:
			finish();
			break;
		}
	}

	private void startRecognition() {
		Intent b = this.getIntent();
		Long picA = b.getLongExtra("PicId1", 0l);
		Long picB = b.getLongExtra("PicId2", 0l);
		Intent i = null;
		// Device "AC" or "AC2" selects the AC step screen, and every other device selects the
		// general one. device must be non-null here, or equals throws.
		if (device.equals("AC") || device.equals("AC2")) {
			i = new Intent(this, StepIdentifyACActivity.class);
		} else {
			i = new Intent(this, StepIdentifyActivity.class);
		}
		i.putExtra("Device", device);
		i.putExtra("Brand", brand);
		// Picture ids default to 0 when the extra is absent and are forwarded only when positive.
		// For example, PicId1=42 is passed on, while 0 is dropped.
		if (picA > 0)
			i.putExtra("PicId1", picA);
		if (picB > 0)
			i.putExtra("PicId2", picB);
		startActivity(i);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.fail_try_again).setOnClickListener(this);
		findViewById(R.id.model_input_btn).setOnClickListener(this);
		findViewById(R.id.key_recognition_btn).setOnClickListener(this);
		findViewById(R.id.fail_cancel).setOnClickListener(this);

		findViewById(R.id.back_btn).setOnLongClickListener(new FailBackLongClickListener(this));
	}

	@Override
	protected void onRestart() {
		// Once RemoteRegistry.scanning is true, returning to this screen closes it.
		if(true==RemoteRegistry.scanning)
			finish();
		super.onRestart();
	}

	@Override
	public void initValue() {
		CommandSender.getInstance().send(this.getClass().getName());
		Intent i = getIntent();
		if(i.hasExtra("Device")) device = i.getStringExtra("Device");
		if(i.hasExtra("Brand")) brand = i.getStringExtra("Brand");
	}

}
