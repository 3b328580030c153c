package com.renvolor.deskclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the minute tick and time changes, and posts the clock's redraw.
 */
class ClockTicker extends BroadcastReceiver {

    final DigitalClock clock;

    ClockTicker(DigitalClock clock) {
        this.clock = clock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Posted so the broadcast returns at once.
        this.clock.post(new ClockUpdater(this));
    }
}
