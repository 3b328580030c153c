/*
 * Binds one room name to a list row: it writes the text into scene_name and gives scene_layout a
 * click listener that remembers the row position. update simply binds again, so a recycled row
 * gets the new name and position.
 */
package com.renvolor.scene;

import com.yidiwpaizhao.remote.R;

import org.normelor.lib.aquery.AndQuery;
import org.normelor.lib.base.AndAdapter;

class SceneViewHolder extends AndAdapter.ViewHolder<String> {

    final SceneAdapter adapter;

    SceneViewHolder(SceneAdapter sceneAdapter) {
        adapter = sceneAdapter;
    }

    public void bind(final String item, final int position,
                     final AndQuery aq) {
        aq.find(R.id.scene_name).text(item);
        aq.find(R.id.scene_layout).clicked(new SceneClickListener(this, position));
    }

    @Override
    public void update(final String o, final int position,
                       final AndQuery aq) {
        this.bind(o, position, aq);
    }
}
