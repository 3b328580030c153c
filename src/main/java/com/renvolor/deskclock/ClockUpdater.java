/*
 * Wraps a clock refresh as a Runnable: each run calls updateTime on the ticker's clock.
 */
package com.renvolor.deskclock;

class ClockUpdater implements Runnable {

    final ClockTicker ticker;

    ClockUpdater(ClockTicker ticker) {
        this.ticker = ticker;
    }

    @Override
    public void run() {
        ticker.clock.updateTime();
    }
}
