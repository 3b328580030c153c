/*
 * Shows the brands for one device type in an indexed, fast-scrolling list, and starts the next
 * identification screen for the picked brand. The device type is fixed when the fragment is
 * constructed. It goes into the "Device" extra, with the brand in the "Brand" extra, of each
 * activity this fragment starts. loadBrands runs once from initValue: it fetches brand entries for
 * the device and the hardware controller's language, sorts them, then splits each entry into a
 * name kept in brandNames and a display row handed to the adapter. On a network error it shows a
 * toast and leaves the list without an adapter.
 */
package com.renvolor.identify;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.app.CommandSender;
import com.renvolor.data.api.ApiClient;
import com.renvolor.toast.ToastUtil;
import com.renvolor.util.ChineseNameConverter;
import com.renvolor.widget.indexlistview.IndexableListView;
import com.renvolor.widget.indexlistview.IndexedArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.normelor.lib.base.BaseFragment;

@SuppressLint("InflateParams")
public class ChooseBrandFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Set by findViewsById and used by initListener and loadBrands, so findViewsById must run
	 * before both.
	 */
	private IndexableListView brandList;
	String selectedBrand;
	String device;
	static Boolean flag = false;
	/**
	 * Runs parallel to the adapter's rows. Only entries that split into the expected number of
	 * parts are added to either list, so index i of brandNames belongs to row i of the list.
	 */
	List<String> brandNames;

	@SuppressLint("ValidFragment")
	public ChooseBrandFragment(String device) {
		super();
		this.device = device;
	}

	@Override
	public int contentView() {
		return R.layout.identify_choose_brand;
	}

	final void startStepIdentify(String selectedBrand2) {
		Intent intent = new Intent(getActivity(), StepIdentifyActivity.class);
		intent.putExtra("Device", device);
		intent.putExtra("Brand", selectedBrand2);
		startActivity(intent);
	}

	final void startTakePhotoDemo() {
		Intent intent = new Intent(getActivity(), TakePhotoDemoActivity.class);
		intent.putExtra("Device", device);
		intent.putExtra("Brand", selectedBrand);
		Log.v("attention", selectedBrand);
		startActivity(intent);
	}

	@Override
	public void findViewsById() {
		brandList = (IndexableListView) findViewById(R.id.brand_list);
		brandList.addFooterView(LayoutInflater.from(getActivity()).inflate(
				R.layout.v_footview, null));
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		brandList.setOnItemClickListener(new BrandItemClickListener(this));
	}

	@Override
	public void initValue() {
		CommandSender.getInstance().send(ChooseBrandFragment.this.getClass().getName());
		loadBrands();
	}

	void loadBrands() {
		ApiClient store = new ApiClient();
		List<String> vals = store.getBrands(device, RemoteRegistry.hardwareController.getLanguage());
		List<String> brands = new ArrayList<String>();
		// For "ZH" the entries pass through the converter before sorting, so the sort compares the
		// converted text.
		if (RemoteRegistry.hardwareController.getLanguage().equals("ZH")) {
			vals = ChineseNameConverter.getInstance().convert(vals);
		}
		Collections.sort(vals, new StringComparator(this));
		if (store.isNetworkError()) {
			ToastUtil.showToast(getActivity(),
					getString(R.string.brandchoose_toast_internetconnectionerror));
		} else {
			brandNames = new ArrayList<String>();
			if (RemoteRegistry.hardwareController.getLanguage().equals("ZH")) {
				// entries have five '/'-separated parts here
				for (int i = 0; i < vals.size(); i++) {
					String Object = vals.get(i);
					String[] insume = Object.split("/");
					// Example: "a/b/c/d/e" puts "b" in brandNames and the row "a/c (d)/brandFlag"
					// in brands. String.split drops trailing empty parts, so "a/b/c/d/" gives four
					// parts and is skipped.
					if (!(insume.length != 5)) {
						brandNames.add(insume[1]);
						Object = insume[0] + "/" + insume[2];
						brands.add(Object + " (" + insume[3]
								+ ")" + "/" + "brandFlag");
					}
				}
			} else {
				// entries have four '/'-separated parts here
				for (int i = 0; i < vals.size(); i++) {
					String Object = vals.get(i);
					String[] insume = Object.split("/");
					// Example: "a/b/c/d" puts "a" in brandNames and shows the row "b (c)"; any
					// other part count is left out of both lists.
					if (!(insume.length != 4)) {
						brandNames.add(insume[0]);
						brands.add(insume[1] + " (" + insume[2]
								+ ")");
					}
				}
			}

			brandList.setFastScrollEnabled(true);
			// A colour int of 0 is fully transparent, so the scroller's index box gets no visible
			// background. Only the index letters take the colour parsed next.
			int thumbColor = 0;
			brandList.getScroller().getBackgroundPaint().setColor(thumbColor);
			thumbColor = Color.parseColor("#ffaaaaaa");
			brandList.getScroller().getIndexPaint().setColor(thumbColor);
			ArrayAdapter<String> brandAdapt = new IndexedArrayAdapter(
					getActivity(), R.layout.item_textview, brands);
			brandList.setAdapter(brandAdapt);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_btn:
			backToLastFragment();
			break;
		default:
			break;
		}

	}

}
