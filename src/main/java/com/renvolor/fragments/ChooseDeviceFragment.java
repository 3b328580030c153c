/*
 * Presents a grid of device types and sends each choice to the brand picker, photo identification
 * or Wi-Fi setup for that type. initValue can skip the grid: when RemoteRegistry.currentBrand is
 * "TV" or "CABLE" it hides the grid and opens that flow at once. The mapping from grid position to
 * flow depends on RemoteRegistry.busy. The cable flow chooses between a brand list and photo
 * identification from the stored location, and brandName carries its result into the photo step.
 */
package com.renvolor.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.adapter.DeviceTypeAdapter;
import com.renvolor.app.CommandSender;
import com.renvolor.data.api.ApiClient;
import com.renvolor.identify.ChooseBrandFragment;
import com.renvolor.identify.ChooseCommonDvdBrandFragment;
import com.renvolor.identify.ChooseCommonTvBrandFragment;
import com.renvolor.identify.TakePhotoDemoActivity;
import com.renvolor.widget.HeaderGridView;
import com.renvolor.wifi.WifiDiscoveryActivity;

import org.normelor.lib.base.BaseFragment;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;

public class ChooseDeviceFragment extends BaseFragment implements View.OnClickListener , AdapterView.OnItemClickListener {

	private View headerView;
	private HeaderGridView gridView;
	private DeviceTypeAdapter brandAdapter;
	/**
	 * Area code for the current location; set by openCableFlow and sent as the "Brand" extra in
	 * openPhotoIdentify.
	 */
	private String brandName;
	
	private void openTvBrands(){
		RemoteRegistry.settings.getLocation();
		changeFragment(R.id.container_layout, new ChooseCommonTvBrandFragment(), FragmentTransactionExtended.SLIDE_HORIZONTAL);
	}
	
	/**
	 * Needs a stored location with province, city and district all non-null; Internet is a fixed
	 * false, so the first branch runs exactly when that location is complete. A null or empty area
	 * code from ApiClient falls back to the cable brand list, the same screen used when the
	 * location is incomplete.
	 */
	private void openCableFlow() {
        BDLocation location = RemoteRegistry.settings.getLocation();
        boolean hasLocations = location != null && location.getProvince() != null && location.getCity() != null && location.getDistrict() != null;
        final Boolean Internet = false;
        if (hasLocations && !Internet) {
            String province = location.getProvince();
            String city = location.getCity();
            String district = location.getDistrict();

            ApiClient apiClient = new ApiClient();
            String brandUrl = apiClient.getAreaCode(province, city, district);
            brandName = brandUrl;
            if (brandName == null || brandName.isEmpty()) {
                changeFragment(R.id.container_layout, new ChooseBrandFragment("CABLE"), FragmentTransactionExtended.SLIDE_HORIZONTAL);
            } else {
                openPhotoIdentify();
            }
        } else {
            changeFragment(R.id.container_layout, new ChooseBrandFragment("CABLE"), FragmentTransactionExtended.SLIDE_HORIZONTAL);
        }
    }

    /**
     * Only reached with a non-empty brandName, so the log call and the "Brand" extra always carry
     * a value.
     */
    private void openPhotoIdentify() {
        Intent intent = new Intent(getActivity(), TakePhotoDemoActivity.class);
        intent.putExtra("Device", "CABLE");
        intent.putExtra("Brand", brandName);
        Log.v("attention", brandName);
        startActivity(intent);
    }
	private void openWifiSetup() {
		startActivity(new Intent(getActivity(), WifiDiscoveryActivity.class));
	}

    @Override
	public int contentView() 
	{
		return R.layout.identify_choose_device;
	}

	@SuppressLint("InflateParams")
	@Override
	public void findViewsById() {
		this.gridView = (HeaderGridView) findViewById(R.id.device_grid);
		this.headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_titlebar_for_header, null);
		((TextView) this.headerView.findViewById(R.id.title_text)).setText(getString(R.string.choose_device_title));
		// The header is added as not selectable, and a footer is added below the items.
		this.gridView.addHeaderView(headerView, null, false);
		this.gridView.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.v_footview, null));
	}

	@Override
	public void initListener() {
		headerView.findViewById(R.id.back_btn).setOnClickListener(this);
		this.gridView.setOnItemClickListener(this);
	}

	@Override
	public void initValue() {
		CommandSender.getInstance().send(getClass().getName());
		RemoteRegistry.scanning=false;
		this.brandAdapter = new DeviceTypeAdapter(getActivity(),true);
		this.gridView.setAdapter(brandAdapter);
		// The back button is made invisible rather than gone while fewer than two devices are
		// registered, so the title bar keeps its layout.
		if(RemoteRegistry.devices.size() < 2){
			
			headerView.findViewById(R.id.back_btn).setVisibility(View.INVISIBLE);
		}else{
			
			headerView.findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
		}
		// Either brand opens its flow directly and leaves the grid invisible behind it; any other
		// brand, or none, shows the grid normally.
		if(RemoteRegistry.currentBrand!=null){
			if(RemoteRegistry.currentBrand.equals("TV")){
				this.gridView.setVisibility(View.INVISIBLE);
				openTvBrands();
			}else if(RemoteRegistry.currentBrand.equals("CABLE")){
				this.gridView.setVisibility(View.INVISIBLE);
				openCableFlow();
			}
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.back_btn)
			backToLastFragment();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
		// Positions are fixed and their meaning shifts with RemoteRegistry.busy. When busy: 0 TV,
		// 1 AC, 2 cable, 3 netbox, 4 DVD, 5 PROJ, 6 PA, 7 FAN. Otherwise: 0 TV, 1 cable, 2 netbox,
		// 3 and 4 DVD, 5 and 6 nothing, 7 Wi-Fi setup. Positions outside 0 to 7 do nothing, and
		// any change to the grid's item order needs the same change here.
		switch (position) {
			case 0:
				this.openTvBrands();
				break;
			case 1:
				if(RemoteRegistry.busy){
					changeFragment(R.id.container_layout, new ChooseBrandFragment("AC"), FragmentTransactionExtended.SLIDE_HORIZONTAL);
				}else{
					this.openCableFlow();
				}
				break;
			case 2:
				if(RemoteRegistry.busy){
					this.openCableFlow();
				}else{
					changeFragment(R.id.container_layout, new ChooseBrandFragment("NETBOX"), FragmentTransactionExtended.SLIDE_HORIZONTAL);
				}
				break;
			case 3:
				if(RemoteRegistry.busy){
					changeFragment(R.id.container_layout, new ChooseBrandFragment("NETBOX"), FragmentTransactionExtended.SLIDE_HORIZONTAL);
				}else{
					changeFragment(R.id.container_layout, new ChooseCommonDvdBrandFragment(), FragmentTransactionExtended.SLIDE_HORIZONTAL);
				}
				break;
			case 4:
				changeFragment(R.id.container_layout, new ChooseCommonDvdBrandFragment(), FragmentTransactionExtended.SLIDE_HORIZONTAL);
				break;
			case 5:
				if(RemoteRegistry.busy)
					changeFragment(R.id.container_layout, new ChooseBrandFragment("PROJ"), FragmentTransactionExtended.SLIDE_HORIZONTAL);
				break;
			case 6:
				if(RemoteRegistry.busy)
					changeFragment(R.id.container_layout, new ChooseBrandFragment("PA"), FragmentTransactionExtended.SLIDE_HORIZONTAL);
				break;
			case 7:
				if(RemoteRegistry.busy){
					changeFragment(R.id.container_layout, new ChooseBrandFragment("FAN"), FragmentTransactionExtended.SLIDE_HORIZONTAL);
				}else{
					this.openWifiSetup();
				}
				break;
		}
	}

}
