/*
 * Click handler that keeps the StepIdentifyACActivity it was created with.
 */
package com.renvolor.identify;

import android.view.View;

class StepIdentifyACClickListener implements View.OnClickListener {
    final StepIdentifyACActivity activity;

    StepIdentifyACClickListener(StepIdentifyACActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {
    }
}
