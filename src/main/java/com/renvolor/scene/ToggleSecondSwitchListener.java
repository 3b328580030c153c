/*
 * Toggles flag set 1 for a range of buttons in EditSceneSettingItemActivity, with the direction
 * decided by the flag at buttonId alone, then shows the matching image on secondSwitch.
 */
package com.renvolor.scene;

import android.view.View;

import com.yidiwpaizhao.remote.R;

class ToggleSecondSwitchListener implements View.OnClickListener {

    final EditSceneSettingItemActivity activity;

    ToggleSecondSwitchListener(EditSceneSettingItemActivity editSceneSettingItemActivity) {
        activity = editSceneSettingItemActivity;
    }

    @Override
    public void onClick(View v) {
        // Only the flag at buttonId decides the direction; every index from buttonId to
        // secondButtonId, inclusive, is then set to the opposite value. For example, with buttonId
        // 2, secondButtonId 4 and flag 2 off, flags 2, 3 and 4 are all set. If secondButtonId is
        // less than buttonId, the loops run zero times and only the image changes.
        if (activity.scene.isFlag(1, activity.buttonId)) {
            for (int i = activity.buttonId; i <= activity.secondButtonId; i++) {
                activity.scene.setFlag(1, i, false);
            }
            activity.secondSwitch.setImageDrawable(activity.getResources().getDrawable(R.drawable.switch_off));
        } else {
            for (int i = activity.buttonId; i <= activity.secondButtonId; i++) {
                activity.scene.setFlag(1, i, true);
            }
            activity.secondSwitch.setImageDrawable(activity.getResources().getDrawable(R.drawable.switch_on));
        }
    }
}
