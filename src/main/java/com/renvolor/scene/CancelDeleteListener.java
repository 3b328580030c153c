/*
 * Serves as the cancel action of the delete-scene confirmation dialog that
 * DeleteSceneClickListener builds; onClick changes no state, so the scene stays stored.
 */
package com.renvolor.scene;

import android.view.View;

class CancelDeleteListener implements View.OnClickListener {

    final DeleteSceneClickListener owner;

    CancelDeleteListener(DeleteSceneClickListener deleteSceneClickListener) {
        this.owner = deleteSceneClickListener;
    }

    @Override
    public void onClick(View v) {
        // Do nothing
    }
}
