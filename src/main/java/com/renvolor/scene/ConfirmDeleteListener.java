/*
 * Confirm action of the delete-scene dialog: it removes the scene from the local store, raises the
 * sync flag, and closes the settings screen.
 */
package com.renvolor.scene;

import android.view.View;

import com.renvolor.RemoteRegistry;
import com.renvolor.app.ServiceProvider;

class ConfirmDeleteListener implements View.OnClickListener {

    final DeleteSceneClickListener owner;

    ConfirmDeleteListener(DeleteSceneClickListener deleteSceneClickListener) {
        owner = deleteSceneClickListener;
    }

    @Override
    public void onClick(View v) {
        // Delete scene and finish activity.
        ServiceProvider.getInstance().getLocalStore().deleteSchedule(owner.activity.scene);
        // The static syncing flag is raised only after the delete call has returned.
        RemoteRegistry.syncing = true;
        owner.activity.finish();
    }
}
