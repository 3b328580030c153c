/*
 * Toggles flag set 0 for a range of buttons in EditSceneSettingItemActivity, with the direction
 * decided by the flag at buttonId alone, then shows the matching image on firstSwitch.
 */
package com.renvolor.scene;

import android.view.View;

import com.yidiwpaizhao.remote.R;

class ToggleFirstSwitchListener implements View.OnClickListener {

    final EditSceneSettingItemActivity activity;

    ToggleFirstSwitchListener(EditSceneSettingItemActivity editSceneSettingItemActivity) {
        activity = editSceneSettingItemActivity;
    }

    @Override
    public void onClick(View v) {
        // Only the flag at buttonId decides the direction; every index from buttonId to
        // secondButtonId, inclusive, is then set to the opposite value. For example, with buttonId
        // 3, secondButtonId 5 and flag 3 on, flags 3, 4 and 5 are cleared. If secondButtonId is
        // less than buttonId, the loops run zero times and only the image changes.
        if (activity.scene.isFlag(0, activity.buttonId)) {
            for (int i = activity.buttonId; i <= activity.secondButtonId; i++) {
                activity.scene.setFlag(0, i, false);
            }
            activity.firstSwitch.setImageDrawable(activity.getResources().getDrawable(R.drawable.switch_off));
        } else {
            for (int i = activity.buttonId; i <= activity.secondButtonId; i++) {
                activity.scene.setFlag(0, i, true);
            }
            activity.firstSwitch.setImageDrawable(activity.getResources().getDrawable(R.drawable.switch_on));
        }
    }
}
