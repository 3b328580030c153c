/*
 * Ends an idle period on the SceneTvActivity remote. On each tick it measures the time since the
 * chronometer base and sends the pager back to page 0 once that time passes the limit.
 */
package com.renvolor.scene;

import android.os.SystemClock;
import android.widget.Chronometer;

public class ChronometerTickListener implements Chronometer.OnChronometerTickListener {

    final SceneTvActivity activity;

    public ChronometerTickListener(SceneTvActivity sceneTvActivity) {
        activity = sceneTvActivity;
    }

    @Override
    public void onChronometerTick(Chronometer ch) {
        // Return to the first page after five seconds without input.
        if (SystemClock.elapsedRealtime() - ch.getBase() > 5000L) {
            // Example: with a base of 10000 and a current time of 15001, the difference is 5001,
            // which is past the limit. Stopping first sets isTimerRunning to false, so menu taps
            // no longer restart the timer.
            activity.stopIdleTimer();
            activity.viewPager.setCurrentItem(0);

        }
    }
}
