/*
 * Serializable set of send parameters that RemoteController.transmitIr reads from the device.
 * Power presses send repeatCount frames, normal presses burstCount frames, and non-repeat sends
 * then pause intervalMs milliseconds; the defaults are 1, 1 and 200.
 */
package com.renvolor.hardware;

import java.io.Serializable;

public class SendSettings implements Serializable {
    private int repeatCount = 1;
    private int burstCount  = 1;
    private int intervalMs = 200;
    
    public int getRepeatCount() {
        return repeatCount;
    }
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }
    public int getBurstCount() {
        return burstCount;
    }
    public void setBurstCount(int burstCount) {
        this.burstCount = burstCount;
    }

    public int getIntervalMs() {
        return intervalMs;
    }

    public void setIntervalMs(int intervalMs) {
        this.intervalMs = intervalMs;
    }
}
