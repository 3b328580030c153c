/*
 * Offers two entry points, adding a device or adding a scene, each replacing the contents of
 * container_layout with the matching fragment using a horizontal slide.
 */
package com.renvolor.fragments;

import android.view.View;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;
import com.renvolor.scene.ChooseSceneFragment;

import org.normelor.lib.base.BaseFragment;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;

public class ChooseDeviceActivityFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public int contentView() {
		return R.layout.layout_choose_device_activity;
	}

	@Override
	public void findViewsById() {
	}

	@Override
	public void initListener() {

		findViewById(R.id.add_device).setOnClickListener(this);
		findViewById(R.id.add_scene).setOnClickListener(this);
	}

	@Override
	public void initValue() {
		// Reports this fragment's class name through CommandSender each time its values are
		// initialised.
		CommandSender.getInstance().send(getClass().getName());
	}

	@Override
	public void onClick(View v) {
		
		// Any other clicked view id is ignored.
		if (v.getId() == R.id.add_scene) {
			changeFragment(R.id.container_layout, new ChooseSceneFragment(), FragmentTransactionExtended.SLIDE_HORIZONTAL);
		} else if (v.getId() == R.id.add_device) {
			changeFragment(R.id.container_layout, new ChooseDeviceFragment(), FragmentTransactionExtended.SLIDE_HORIZONTAL);
		}
	}

	

}
