/*
 * Finishes the owning HeadsetPlugOutActivity whenever the dialog it listens to is dismissed, by
 * any means.
 */
package com.renvolor.hardware;

import android.content.DialogInterface;

class PlugOutDismissListener implements DialogInterface.OnDismissListener {

    final HeadsetPlugOutActivity activity;

    PlugOutDismissListener(HeadsetPlugOutActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }

}
