/*
 * Makes the on-screen back button act like the hardware back key by calling the activity's
 * onBackPressed.
 */
package com.renvolor.identify;

import android.view.View;

class TakePhotoBackClickListener implements View.OnClickListener {
    final TakePhotoActivity activity;

    TakePhotoBackClickListener(TakePhotoActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
