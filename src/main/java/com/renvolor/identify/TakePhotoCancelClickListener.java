/*
 * Click handler that keeps the TakePhotoActivity it was created with.
 */
package com.renvolor.identify;

import android.view.View;

class TakePhotoCancelClickListener implements View.OnClickListener {
    final TakePhotoActivity activity;

    TakePhotoCancelClickListener(TakePhotoActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {
    }
}
