/*
 * Serves as the cancel handler that the long-click listener passes to the delete confirmation
 * dialog, and keeps that listener.
 */
package com.renvolor.identify;

import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener {
    final PhotoRequestSuccessItemLongClickListener listener;

    CancelDeleteClickListener(PhotoRequestSuccessItemLongClickListener ctx) {
        listener = ctx;
    }

    @Override
    public void onClick(View v) {
    }
}
