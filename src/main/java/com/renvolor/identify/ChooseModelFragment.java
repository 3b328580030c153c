/*
 * Picks a model inside a fragment. It fetches and sorts model names for its device and brand and
 * shows them in an indexed fast-scroll list. When a model is picked, it looks up the model's
 * channel and opens the photo-success screen. initValue calls loadModels and then showModels, in
 * that order, because showModels builds its adapter from the modelNames list that loadModels
 * fills. The back button returns to the previous fragment.
 */
package com.renvolor.identify;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;
import com.renvolor.data.Channel;
import com.renvolor.data.api.ApiClient;
import com.renvolor.toast.ToastUtil;
import com.renvolor.widget.indexlistview.IndexableListView;
import com.renvolor.widget.indexlistview.IndexedArrayAdapter;

import java.util.Collections;
import java.util.List;

import org.normelor.lib.base.BaseFragment;

public class ChooseModelFragment extends BaseFragment implements
		View.OnClickListener {

	private IndexableListView modelList;
	private String device;
	private String brand;
	/**
	 * Holds the names after '/' has been replaced with '_'. It is the same list the adapter shows,
	 * row for row.
	 */
	List<String> modelNames;

	@Override
	public int contentView() {
		return R.layout.identify_choose_model_fragment;
	}

	final void selectModel(String modelName) {
		// Each pick creates its own ApiClient; nothing from loadModels is reused.
		ApiClient remoteRep = new ApiClient();
		Channel rc = remoteRep.findDevice(device, brand, modelName);
		if (rc == null || rc.getCount() < 1)
			ToastUtil.showToast(getActivity(),
					getString(R.string.modelchoose_toast_dataAcquireError));
		else {
			Intent intent = new Intent(getActivity(),
					TakePhotoSuccessActivity.class);
			// The channel is handed over only through this static field. Unlike
			// ChooseModelActivity.selectModel, this method adds no extras to the intent.
			TakePhotoSuccessActivity.channel = rc;
			startActivity(intent);
		}
	}

	void loadModels() {
		ApiClient repository = new ApiClient();
		modelNames = repository.getModels(device, brand);

		// After the toast the method carries on and sorts whatever was returned.
		if (repository.isNetworkError()) {
			ToastUtil.showToast(getActivity(),
					getString(R.string.brandchoose_toast_internetconnectionerror));
		}

		Collections.sort(modelNames, new ModelFragmentNameComparator(this));
		// Example: "X/1" becomes "X_1". This runs after sorting, so the order follows the names as
		// fetched.
		for (int i = 0; i < modelNames.size(); i++) {
			String slModelNo = modelNames.get(i).replace('/', '_');
			modelNames.set(i, slModelNo);
		}
	}

	void showModels() {
		modelList.setFastScrollEnabled(true);
		int thumbColor = 0;
		// 0 is transparent, so only the index letters get a visible colour.
		modelList.getScroller().getBackgroundPaint().setColor(thumbColor);
		thumbColor = Color.parseColor("#ffaaaaaa");
		modelList.getScroller().getIndexPaint().setColor(thumbColor);

		ArrayAdapter<String> modelAdapt = new IndexedArrayAdapter(getActivity(),
				R.layout.item_textview, modelNames);
		modelList.setAdapter(modelAdapt);
	}

	@Override
	public void findViewsById() {
		modelList = (IndexableListView) findViewById(R.id.model_list);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		modelList.setOnItemClickListener(new ChooseModelFragmentItemClickListener(this));

	}

	@Override
	public void initValue() {
		CommandSender.getInstance().send(ChooseModelFragment.this.getClass().getName());
		loadModels();
		showModels();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_btn:
			backToLastFragment();
			break;
		}

	}

}
