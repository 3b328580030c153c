/*
 * Finishes the owning HeadsetPlugInActivity as soon as its dialog is dismissed, however that
 * happens.
 */
package com.renvolor.hardware;

import android.content.DialogInterface;

class PlugInDismissListener implements DialogInterface.OnDismissListener {

    final HeadsetPlugInActivity activity;

    PlugInDismissListener(HeadsetPlugInActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }

}
