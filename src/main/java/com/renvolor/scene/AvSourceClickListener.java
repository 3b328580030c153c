/*
 * Reacts to a tap on the AV2 option: the switch image that was selected is set to off, the AV2
 * switch is set to on and becomes the selected one, and the scene's current input is set to AV2.
 */
package com.renvolor.scene;

import android.view.View;

import com.yidiwpaizhao.remote.R;

class AvSourceClickListener implements View.OnClickListener {

    private final EditSourceSettingItemActivity activity;

    AvSourceClickListener(EditSourceSettingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {

        // This must run before the field is reassigned below, because it still points at the
        // switch that was on before.
        activity.selectedSwitch.setImageDrawable(activity.getResources().getDrawable(R.drawable.switch_off));

        activity.av2Switch.setImageDrawable(activity.getResources().getDrawable(R.drawable.switch_on));
        activity.selectedSwitch = activity.av2Switch;

        activity.scene.setValue(activity.inputIndex, "AV2");
    }
}
