/*
 * Content observer that, on any reported change, makes the clock reload its format and then redraw
 * the time, so the redraw already uses the new format.
 */
package com.renvolor.deskclock;

import android.database.ContentObserver;
import android.os.Handler;

class SettingsObserver extends ContentObserver {

    final DigitalClock clock;

    public SettingsObserver(DigitalClock clock) {
        // A no-argument Handler binds to the constructing thread's looper, so onChange is
        // delivered on that thread.
        super(new Handler());
        this.clock = clock;
    }

    @Override
    public void onChange(boolean selfChange) {
        this.clock.refreshFormat();
        this.clock.updateTime();
    }
}
