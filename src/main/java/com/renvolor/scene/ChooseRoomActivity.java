/*
 * Shows the rooms that can host the chosen activity type, or explains why none can. initValue
 * reads activity_type and asks RemoteRegistry for the matching rooms. It then either fills the
 * list through SceneAdapter or, when the list is empty, opens a dialog whose text names the
 * devices that type needs. Like ChooseDeviceListActivity, it closes itself on restart once a scene
 * creation has set RemoteRegistry.paused.
 */
package com.renvolor.scene;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.app.CommandSender;
import com.renvolor.widget.ConfirmDialog;

import java.util.List;

import org.normelor.lib.base.BaseActivity;
import org.normelor.lib.base.BaseAdapter;

/** 选择房间 */
public class ChooseRoomActivity extends BaseActivity implements View.OnClickListener {
    List<String> rooms;
    private ListView roomListView;
    private BaseAdapter<String> adapter;
    Intent deviceIntent;
    private String activityType;

    @Override
    public int contentView() {
        return R.layout.scene_choose_room;
    }

    @Override
    public void findViewsById() {
        roomListView = findListView(R.id.room_listview);
    }

    @Override
    public void initListener() {
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        CommandSender.getInstance().send(getClass().getName());
        activityType = getIntent().getStringExtra("activity_type");
        rooms = RemoteRegistry.getBrandsForActivity(activityType);
        // Prepared with activity_type, the extra that ChooseDeviceListActivity branches on.
        deviceIntent = new Intent(getActivity(), ChooseDeviceListActivity.class);
        deviceIntent.putExtra("activity_type", activityType);

        // An empty room list gets a message instead of a list. The message is picked with equals,
        // so here the type must match in case too.
        if (rooms.size() == 0) {
            String info = new String();
            if (activityType.equals("Watch TV")) {
                info = getActivity().getString(R.string.watch_tv_needs_tv_and_cable);
            } else if (activityType.equals("Watch Disk")) {
                info = getActivity().getString(R.string.watch_disk_needs_tv_and_dvd);
            } else if (activityType.equals("Online Video")) {
                info = getActivity().getString(R.string.watch_box_needs_tv_and_box);
            }

            ConfirmDialog.show(getActivity(), info, new BackClickListener(this));
        } else {
            // The adapter is created only when there is at least one room.
            adapter = new SceneAdapter(this, getActivity(), R.layout.item_choose_scene);
            adapter.setItems(rooms);
            roomListView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn)
            onBackPressed();
    }

    @Override
    protected void onRestart() {
        // Set by the scene builders in ChooseDeviceListActivity, so this screen also closes after
        // a scene is created.
        if (true == RemoteRegistry.paused) {
            finish();
        }

        super.onRestart();
    }
}
