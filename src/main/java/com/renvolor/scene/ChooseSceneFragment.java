/*
 * Shows the grid of activity types a scene can be made for, and opens room selection for the
 * chosen one. findViewsById adds a title bar and a footer around the grid, and grid clicks go to
 * SceneItemClickListener. openChooseRoom starts ChooseRoomActivity with the type as the
 * activity_type extra. initValue clears RemoteRegistry.paused, so the choose screens opened from
 * here do not close on restart until a new scene is created.
 */
package com.renvolor.scene;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.adapter.DeviceTypeAdapter;
import com.renvolor.app.CommandSender;
import com.renvolor.widget.HeaderGridView;

import org.normelor.lib.base.BaseFragment;

public class ChooseSceneFragment extends BaseFragment implements View.OnClickListener {
	private HeaderGridView gridView;
	private DeviceTypeAdapter adapter;
	private View titleBarView;

	final void openChooseRoom(String type) {
		Intent intent = new Intent(getActivity(), ChooseRoomActivity.class);
		intent.putExtra("activity_type", type);
		getActivity().startActivity(intent);
	}

	@Override
	public int contentView() {
		return R.layout.scene_choose;
	}

	@SuppressLint("InflateParams")
	@Override
	public void findViewsById() {
		gridView = (HeaderGridView) findViewById(R.id.device_grid);
		titleBarView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_titlebar_for_header, null);
		((TextView) titleBarView.findViewById(R.id.title_text)).setText(getString(R.string.choose_scene_title));
		// Null data and false keep the title bar from acting as a selectable grid item.
		gridView.addHeaderView(titleBarView, null, false);
		gridView.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.v_footview, null));
	}

	@Override
	public void initListener() {
		titleBarView.findViewById(R.id.back_btn).setOnClickListener(this);
		gridView.setOnItemClickListener(new SceneItemClickListener(this));
	}

	@Override
	public void initValue() {
		// Cleared on each entry, so a flag left by an earlier scene creation does not close the
		// next choose screens.
		RemoteRegistry.paused = false;
		adapter = new DeviceTypeAdapter(getActivity(), false);
		gridView.setAdapter(adapter);
		CommandSender.getInstance().send(getClass().getName());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_btn)
			Activity().getFragmentManager().popBackStack();
	}
}
