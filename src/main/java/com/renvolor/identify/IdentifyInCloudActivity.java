/*
 * Shows the cloud identification screen. Its fail_finish button sets the shared
 * RemoteRegistry.scanning flag and finishes. Earlier screens that check the flag in onRestart then
 * close as they come back to the front.
 */
package com.renvolor.identify;

import android.view.View;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.app.CommandSender;

import org.normelor.lib.base.BaseActivity;

public class IdentifyInCloudActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	public int contentView() {
		return R.layout.identify_in_cloud;
	}

	@Override
	public void findViewsById() {
	}

	@Override
	public void initListener() {

		findViewById(R.id.fail_finish).setOnClickListener(this);

	}

	@Override
	public void initValue() {
		CommandSender.getInstance().send(IdentifyInCloudActivity.this.getClass().getName());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fail_finish:
			// Set before finish so the activity below sees it in its own onRestart.
			RemoteRegistry.scanning = (true);
			finish();
			break;

		}

	}

	@Override
	protected void onRestart() {
		if (true == RemoteRegistry.scanning) {
			this.finish();
		}
		super.onRestart();
	}

}
