/*
 * Follows the same flow as the DVD screen, but for "TV". It shows a grid of popular TV brands, can
 * jump to ChooseBrandFragment("TV") for the full list, and starts the photo demo with "TV" and
 * selectedBrand as extras. Here the title bar is a view in the fragment layout, not a grid header,
 * so only a footer is added to the grid.
 */
package com.renvolor.identify;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.adapter.BrandAdapter;
import com.renvolor.app.CommandSender;
import com.renvolor.widget.HeaderGridView;

import org.normelor.lib.base.BaseFragment;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;

public class ChooseCommonTvBrandFragment extends BaseFragment implements
		View.OnClickListener {

	private HeaderGridView brandGrid;
	private View headerView;
	private BrandAdapter adapter;

	String[] famousBrands = new String[] { "CHANGHONG", "SKYWORTH", "TOSHIBA",
			"PHILIPS", "HAIER", "HISENSE", "KONKA", "LETV", "LG", "HITACHI",
			"SAMSUNG", "PANASONIC", "SONY", "TCL", "SHARP", "XIAOMI" };
	/**
	 * Null until set; startTakePhotoDemo sends its value at the moment of the call, even if it is
	 * still null.
	 */
	String selectedBrand = null;

	@Override
	public int contentView() {
		return R.layout.identify_choose_popular_tv_brand;
	}

	final void showBrandChooser() {
		changeFragment(R.id.container_layout, new ChooseBrandFragment("TV"), FragmentTransactionExtended.SLIDE_HORIZONTAL);
	}

	final void startTakePhotoDemo() {
		Intent intent = new Intent(getActivity(), TakePhotoDemoActivity.class);
		intent.putExtra("Device", "TV");
		intent.putExtra("Brand", selectedBrand);
		startActivity(intent);
	}

	@SuppressLint("InflateParams")
	@Override
	public void findViewsById() {
		// Found in the fragment's own layout. The title text and the back button are then looked
		// up inside this view.
		headerView = findViewById(R.id.tv_famousbrand_title);
		((TextView) headerView.findViewById(R.id.title_text))
				.setText(getString(R.string.famoustv_modelchoose_dialog_title));
		brandGrid = (HeaderGridView) findViewById(R.id.tv_famousbrand_grid);
		brandGrid.addFooterView(LayoutInflater.from(getActivity()).inflate(
				R.layout.v_footview, null));

	}

	@SuppressLint("InflateParams")
	@Override
	public void initListener() {
		headerView.findViewById(R.id.back_btn).setOnClickListener(this);
		brandGrid.setOnItemClickListener(new TvBrandClickListener(this));
	}

	@Override
	public void initValue() {
		CommandSender.getInstance().send(ChooseCommonTvBrandFragment.this.getClass().getName());
		// The adapter is built for "TV" only after findViewsById has set brandGrid and added its
		// footer.
		adapter = new BrandAdapter(getActivity(), "TV");
		brandGrid.setAdapter(adapter);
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
