/*
 * Click handler for the cancel choice of the delete confirmation; its onClick changes nothing.
 */
package com.renvolor.device;

import android.view.View;

class CancelDeleteListener implements View.OnClickListener {
    final DeleteDeviceListener owner;

    CancelDeleteListener(DeleteDeviceListener owner0) {
        this.owner = owner0;
    }

    @Override
    public void onClick(View view) {
    }
}
