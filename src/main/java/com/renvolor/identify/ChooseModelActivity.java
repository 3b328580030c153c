/*
 * Lists the models of the device and brand passed in the "Device" and "Brand" extras. When a model
 * is picked, it looks up that model's channel and opens the photo-success screen. initValue reads
 * the extras, then loadModels fetches, sorts and shows the names. selectModel runs the lookup with
 * the same ApiClient and hands the channel over through TakePhotoSuccessActivity's static field,
 * plus lowercase "device", "brand" and "model" extras. The screen closes itself on restart when
 * RemoteRegistry.scanning is set.
 */
package com.renvolor.identify;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.app.CommandSender;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.Channel;
import com.renvolor.data.DeviceManager;
import com.renvolor.data.api.ApiClient;
import com.renvolor.toast.ToastUtil;
import com.renvolor.widget.indexlistview.IndexableListView;
import com.renvolor.widget.indexlistview.IndexedArrayAdapter;

import java.util.Collections;
import java.util.List;

import org.normelor.lib.base.BaseActivity;

public class ChooseModelActivity extends BaseActivity implements
		View.OnClickListener {

	private IndexableListView modelList;
	private String device;
	private String brand;
	/**
	 * Created in loadModels and reused by selectModel, so selectModel needs loadModels to have run
	 * first.
	 */
	private ApiClient repository;
	private DeviceManager remoteStore;
	String label;

	@Override
	public int contentView() {
		return R.layout.identify_choose_model;
	}

	final void selectModel(String label) {
		Channel rc = repository.findDevice(device, brand, label);
		// A missing channel and a channel with a count below 1 both get the same data-error toast,
		// and the screen does not move on.
		if (rc == null || rc.getCount() < 1)
			ToastUtil.showToast(
					this,
					getString(R.string.modelchoose_toast_dataAcquireError));
		else {
			Intent intent = new Intent(this, TakePhotoSuccessActivity.class);
			// Set before startActivity so the new activity can read it once it starts.
			TakePhotoSuccessActivity.channel = rc;
			intent.putExtra("device", device);
			intent.putExtra("brand", brand);
			intent.putExtra("model", label);
			startActivity(intent);
		}
	}

	void loadModels() {
		repository = new ApiClient();
		List<String> models = repository.getModels(device, brand);

		// The toast does not stop the method; whatever list came back is still sorted and shown.
		if (repository.isNetworkError()) {
			ToastUtil.showToast(this,
					getString(R.string.brandchoose_toast_internetconnectionerror));
		}

		// Sorting happens before the '/' replacement, so the order comes from the names as
		// fetched. Example: "AB/12" is sorted as fetched and then listed as "AB_12"; replace swaps
		// every '/' in the name.
		Collections.sort(models, new ModelNameComparator(this));
		for (int i = 0; i < models.size(); i++) {
			String slModelNo = models.get(i).replace('/', '_');
			models.set(i, slModelNo);
		}

		modelList.setFastScrollEnabled(true);
		int thumbColor = 0;
		modelList.getScroller().getBackgroundPaint().setColor(thumbColor);
		thumbColor = Color.parseColor("#ffaaaaaa");
		modelList.getScroller().getIndexPaint().setColor(thumbColor);

		ArrayAdapter<String> modelAdapt = new IndexedArrayAdapter(this,
				R.layout.item_textview, models);
		modelList.setAdapter(modelAdapt);
	}

	@Override
	public void findViewsById() {
		modelList = (IndexableListView) findViewById(R.id.model_list);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		modelList.setOnItemClickListener(new ChooseModelItemClickListener(this));
	}

	@Override
	public void initValue() {
		CommandSender.getInstance().send(ChooseModelActivity.this.getClass().getName());
		Intent fromit = getIntent();
		device = fromit.getStringExtra("Device");
		// Both extras must be set by the caller, since loadModels uses them straight away.
		brand = fromit.getStringExtra("Brand");
		loadModels();

		remoteStore = ServiceProvider.getInstance().getLocalStore();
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
		if (true == RemoteRegistry.scanning) {
			this.finish();
		}
		super.onRestart();
	}


}
