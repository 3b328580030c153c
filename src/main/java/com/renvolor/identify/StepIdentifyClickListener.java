/*
 * Click handler that keeps the StepIdentifyActivity it was created with.
 */
package com.renvolor.identify;

import android.view.View;

class StepIdentifyClickListener implements View.OnClickListener {
    final StepIdentifyActivity activity;

    StepIdentifyClickListener(StepIdentifyActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {
    }
}
