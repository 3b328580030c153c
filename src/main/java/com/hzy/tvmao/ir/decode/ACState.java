/*
 * Keeps one air conditioner's power, mode, wind speed, wind direction and temperature as plain
 * ints that each method changes in place and returns. Power, mode, speed and fixed direction
 * advance through changeState, which wraps to a reset value after the maximum, while temperature
 * moves by one and is clamped to 16..30. The bound for the fixed-direction cycle comes from
 * setAcIRData.
 */
package com.hzy.tvmao.ir.decode;

import com.hzy.tvmao.utils.StringUtil;

import java.util.HashMap;

public class ACState {
    private int maxPowerState = 1;
    private int maxModeState = 4;
    private int maxWindSpeedState = 3;
    /**
     * Upper bound of the fixed-direction cycle; it stays 0 until setAcIRData sets it.
     */
    private int maxWindDirectState ;

    private int minTmpState = 16;
    private int maxTmpState = 30;

    private int powerState = 1;
    private int modeState = 0;
    private int windSpeedState = 0;
    private int windDirectState = 0;
    private int tmpState = 16;

    /**
     * Only a value equal to maxState wraps to resetState, and any other value rises by one; e.g.
     * mode with max 4 runs 0, 1, 2, 3, 4, 0.
     */
    private int changeState(int curState, int resetState, int maxState) {
        if (curState == maxState) {
            curState = resetState;
        } else {
            curState++;
        }
        return curState;
    }

    public int addTmpState() {
        tmpState++;
        if (tmpState > maxTmpState) {
            tmpState = maxTmpState;
        }
        return tmpState;
    }

    public int changeModeState() {
        modeState = changeState(modeState, 0, maxModeState);
        return modeState;
    }

    public int changePowerState() {
        powerState = changeState(powerState, 0, maxPowerState);
        return powerState;
    }

    public int changeWindDirectFixState() {
        // Fixed directions wrap back to 1, not 0, because 0 is the swing value that
        // changeWindDirectSwingState sets.
        windDirectState = changeState(windDirectState, 1, maxWindDirectState);
        return windDirectState;
    }

    public int changeWindDirectSwingState() {
        windDirectState = 0;
        return windDirectState;
    }

    public int changeWindSpeedState() {
        windSpeedState = changeState(windSpeedState, 0, maxWindSpeedState);
        return windSpeedState;
    }

    public int decTmpState() {
        tmpState--;
        if (tmpState < minTmpState) {
            tmpState = minTmpState;
        }
        return tmpState;
    }

    public int getModeState() {
        return modeState;
    }

    public int getPowerState() {
        return powerState;
    }

    public int getTmpState() {
        return tmpState;
    }

    public int getWindDirectState() {
        return windDirectState;
    }

    public int getWindSpeedState() {
        return windSpeedState;
    }

    public void setAcIRData(HashMap<Integer, String> irs) {
        String ir = irs.get(1506); // 风向

        // The last parsed value under key 1506 becomes the bound, e.g. a parsed list {0, 1, 2, 3}
        // gives 3; a null or empty result falls back to 1.
        int[] winddirectpos = StringUtil.parseIntArray(ir);
        if (winddirectpos != null && winddirectpos.length > 0)
            maxWindDirectState = winddirectpos[winddirectpos.length - 1];
        else
            maxWindDirectState = 1;
    }
}
