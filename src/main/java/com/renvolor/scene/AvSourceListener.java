/*
 * Handles a tap on the AV row by updating state held by the activity: the two switch images, the
 * selectedSwitch pointer, and the scene value at inputIndex.
 */
package com.renvolor.scene;

import android.view.View;

import com.yidiwpaizhao.remote.R;

/**
 * Makes "AV" the source for inputIndex and moves the single on-switch to this one.
 */
class AvSourceListener implements View.OnClickListener {

    final EditSourceSettingItemActivity activity;

    AvSourceListener(EditSourceSettingItemActivity editSourceSettingItemActivity) {
        activity = editSourceSettingItemActivity;
    }

    @Override
    public void onClick(View v) {
        // The old switch is turned off before the new one is turned on, so tapping the row that is
        // already selected still leaves it showing on.
        activity.selectedSwitch.setImageDrawable(activity.getResources().getDrawable(R.drawable.switch_off));
        activity.avSwitch.setImageDrawable(activity.getResources().getDrawable(R.drawable.switch_on));
        activity.selectedSwitch = activity.avSwitch;
        // selectedSwitch must already be non-null before the first tap, because its image is
        // replaced without a check.
        activity.scene.setValue(activity.inputIndex, "AV");
    }
}
