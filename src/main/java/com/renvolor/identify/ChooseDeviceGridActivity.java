/*
 * Lets the user pick a device type from a grid. One method per type starts the next brand screen
 * with a "Device" extra of "CABLE", "NETBOX", "PROJ", "PA", "AC" or "FAN"; TV and DVD go to their
 * popular-brand screens with no extra. The screen also clears the shared RemoteRegistry.scanning
 * flag when it is set up, and finishes itself on restart when the flag is true. That lets a later
 * screen which sets the flag close this one as the user comes back.
 */
package com.renvolor.identify;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.adapter.DeviceTypeAdapter;
import com.renvolor.app.CommandSender;

import org.normelor.lib.base.BaseActivity;

public class ChooseDeviceGridActivity extends BaseActivity implements
		View.OnClickListener {

	private GridView deviceGrid;
	private DeviceTypeAdapter adapter;

	@Override
	public int contentView() {
		return R.layout.identify_choose_device;
	}

	final void openCommonTvBrands() {
		Intent intent = new Intent(this, ChooseCommonTvBrandFragment.class);
		startActivity(intent);
	}

	final void openCableBrands() {
		Intent intent = new Intent(this, ChooseBrandFragment.class);
		intent.putExtra("Device", "CABLE");
		startActivity(intent);
	}

	final void openCommonDvdBrands() {
		Intent intent = new Intent(this, ChooseCommonDvdBrandFragment.class);
		startActivity(intent);
	}

	final void openNetboxBrands() {
		Intent intent = new Intent(this, ChooseBrandFragment.class);
		intent.putExtra("Device", "NETBOX");
		startActivity(intent);
	}

	final void openProjectorBrands() {
		Intent intent = new Intent(this, ChooseBrandFragment.class);
		intent.putExtra("Device", "PROJ");
		startActivity(intent);
	}

	final void openAmplifierBrands() {
		Intent intent = new Intent(this, ChooseBrandFragment.class);
		intent.putExtra("Device", "PA");
		startActivity(intent);
	}

	final void openAcBrands() {
		Intent intent = new Intent(this, ChooseBrandFragment.class);
		intent.putExtra("Device", "AC");
		startActivity(intent);
	}

	final void openFanBrands() {
		Intent intent = new Intent(this, ChooseBrandFragment.class);
		intent.putExtra("Device", "FAN");
		startActivity(intent);
	}

	@Override
	public void findViewsById() {
		deviceGrid = (GridView) findViewById(R.id.device_grid);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		deviceGrid.setOnItemClickListener(new DeviceGridItemClickListener(this));
	}

	@Override
	public void initValue() {
		CommandSender.getInstance().send(ChooseDeviceGridActivity.this.getClass().getName());
		// Resets the shared flag so that a true value left by an earlier scan does not close this
		// screen on its next restart.
		RemoteRegistry.scanning = false;
		adapter = new DeviceTypeAdapter(this, true);
		deviceGrid.setAdapter(adapter);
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
		// IdentifyInCloudActivity sets this flag before it finishes. This screen and
		// ChooseModelActivity check it here in the same way, so each one finishes as it comes back
		// to the front.
		if (true == RemoteRegistry.scanning) {
			this.finish();
		}
		// super.onRestart still runs after finish, because the platform requires every onRestart
		// override to call through.
		super.onRestart();
	}


}
