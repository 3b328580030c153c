/*
 * Shows a grid of popular DVD brands under a title header, with the back button inside that
 * header. showBrandChooser slides the full ChooseBrandFragment for "DVD" into container_layout.
 * startTakePhotoDemo starts the photo demo with "DVD" and selectedBrand as extras. The grid's
 * adapter is built for "DVD" in initValue, and item clicks go to a DvdBrandClickListener that
 * receives this fragment.
 */
package com.renvolor.identify;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.adapter.BrandAdapter;
import com.renvolor.app.CommandSender;
import com.renvolor.widget.HeaderGridView;

import org.normelor.lib.base.BaseFragment;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;

public class ChooseCommonDvdBrandFragment extends BaseFragment implements
		View.OnClickListener {

	private HeaderGridView brandGrid;
	private View headerView;
	private BrandAdapter adapter;
	/**
	 * Starts as null; startTakePhotoDemo sends whatever value it holds at the moment of the call.
	 */
	String selectedBrand = null;
	String[] famousBrands = new String[] { "BBK", "PHILIPS", "LG", "SAMSUNG",
			"PANASONIC", "SONY", "PIONEER" };

	@Override
	public int contentView() {
		return R.layout.identify_choose_popular_dvd_brand;
	}

	final void showBrandChooser() {
		changeFragment(R.id.container_layout, new ChooseBrandFragment("DVD"), FragmentTransactionExtended.SLIDE_HORIZONTAL);
	}

	final void startTakePhotoDemo() {
		Intent intent = new Intent(getActivity(), TakePhotoDemoActivity.class);
		intent.putExtra("Device", "DVD");
		intent.putExtra("Brand", selectedBrand);
		Log.v("Brandname", selectedBrand);
		startActivity(intent);
	}

	@SuppressLint("InflateParams")
	@Override
	public void findViewsById() {
		brandGrid = (HeaderGridView) findViewById(R.id.dvd_famousbrand_grid);

		// The title bar is inflated on its own and attached to the grid as its header, rather than
		// coming from the fragment layout.
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_titlebar_for_header, null);
		((TextView) headerView.findViewById(R.id.title_text))
				.setText(getString(R.string.famousdvd_modelchoose_dialog_title));
		// The false argument makes the header non-selectable, so it does not act as a grid item.
		// The back button inside it still gets its own click listener in initListener.
		brandGrid.addHeaderView(headerView, null, false);
		brandGrid.addFooterView(LayoutInflater.from(getActivity()).inflate(
				R.layout.v_footview, null));

	}

	@Override
	public void initListener() {
		// headerView must already be set by findViewsById, since this back button lives inside the
		// header and not in the fragment layout.
		headerView.findViewById(R.id.back_btn).setOnClickListener(this);
		brandGrid.setOnItemClickListener(new DvdBrandClickListener(this));
	}

	@Override
	public void initValue() {
		CommandSender.getInstance().send(ChooseCommonDvdBrandFragment.this.getClass().getName());
		adapter = new BrandAdapter(getActivity(), "DVD");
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
