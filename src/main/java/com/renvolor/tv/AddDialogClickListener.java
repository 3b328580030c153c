/*
 * Click handler for the add dialog of TvGuideActivity. It compares three view ids, and only the
 * cancel button acts, by asking the activity to run its hide-dialog animation.
 */
package com.renvolor.tv;

import android.view.View;

import com.yidiwpaizhao.remote.R;

class AddDialogClickListener implements View.OnClickListener {
    final TvGuideActivity activity;

    AddDialogClickListener(TvGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_scene) {
        } else if (id == R.id.add_device) {
        } else if (id == R.id.cancel_btn) {
            activity.hideAddDialogAnimation();
        }
    }
}
