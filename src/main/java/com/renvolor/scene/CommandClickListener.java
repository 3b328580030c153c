/*
 * Click handler for a number-key cell. It passes its fixed command string from the view holder,
 * through the holder's adapter, to the activity's handleNumberKey.
 */
package com.renvolor.scene;

import android.view.View;

class CommandClickListener implements View.OnClickListener {

    final String command;
    final NumberKeyViewHolder owner;

    CommandClickListener(NumberKeyViewHolder holder, String commandString) {
        owner = holder;
        command = commandString;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.activity.handleNumberKey(command);
    }
}
