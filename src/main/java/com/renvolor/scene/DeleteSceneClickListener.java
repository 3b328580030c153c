/*
 * Opens a confirmation dialog for deleting the scene of SceneSettingsActivity. One listener
 * carries out the delete and the other cancels; both receive this object so they can reach the
 * activity.
 */
package com.renvolor.scene;

import android.view.View;

import com.yidiwpaizhao.remote.R;
import com.renvolor.widget.ConfirmDialog;

class DeleteSceneClickListener implements View.OnClickListener {

    final SceneSettingsActivity activity;

    DeleteSceneClickListener(SceneSettingsActivity sceneSettingsActivity) {
        activity = sceneSettingsActivity;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog.show(activity.getActivity(), activity.getString(R.string.confirm_delete_activity),
                new ConfirmDeleteListener(this), new CancelDeleteListener(this));
    }
}
