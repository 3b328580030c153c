package com.renvolor.hardware;

import android.view.View;

// Click listener for the missing-emitter dialog; does nothing
class RemoteClickListener implements View.OnClickListener
{

    /**
     * Stored only; onClick never reads it.
     */
    final RemoteController controller;

    RemoteClickListener(RemoteController controller)
    {
        this.controller = controller;
    }


    public void onClick(View dialog)
    {
    }

}
