/*
 * Closes ChooseDeviceListActivity on click by calling finish; no result is set and no state is
 * saved first.
 */
package com.renvolor.scene;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final ChooseDeviceListActivity activity;

    FinishClickListener(ChooseDeviceListActivity chooseDeviceListActivity) {
        activity = chooseDeviceListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
