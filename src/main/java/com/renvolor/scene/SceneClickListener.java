/*
 * Row click handler for the room list. It puts the room at its row position into the activity's
 * shared deviceIntent as the scene extra, then starts that intent; the same intent is reused, so
 * each tap overwrites the earlier extra.
 */
package com.renvolor.scene;

import android.view.View;

class SceneClickListener implements View.OnClickListener {

    final SceneViewHolder holder;
    final int position;

    SceneClickListener(SceneViewHolder sceneViewHolder, int p) {
        this.holder = sceneViewHolder;
        position = p;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.activity.deviceIntent.putExtra("scene", holder.adapter.activity.rooms.get(position));
        holder.adapter.activity.startActivity(holder.adapter.activity.deviceIntent);
    }
}
