/*
 * Holds one mode's air conditioner settings: arrays of allowed temperatures, wind speeds and wind
 * directions, a position into each, and the current values read from them. Temperature steps up or
 * down and stops at the array ends, and wind speed cycles and wraps. Wind direction either cycles
 * the whole array or, for directType 2, treats position 0 as swinging and cycles the rest. The
 * arrays must be set before any step or setTempState, because these index or scan them.
 */
package com.hzy.tvmao.ir.decode;

import java.io.Serializable;

public class ACStates implements Serializable {

    private static final long serialVersionUID = 1L;

    private int[] all_windSpeed; //所有风速记录

    private int[] all_windDirect; //所有摆风记录

    private int[] all_temp; //所有温度记录

    private int directType; //风向类型

    private int modeState; //模式

    private String modelName; //模式名称

    private int windSpeedState = 0; //风速

    private int windDirectState = 0; //风向

    private boolean tempCanControl = true; //当前模式下，温度是否可变

    private boolean windSpeedCanControl = true; //当前模式下，风速是否可变

    private boolean hasWindSpeed = true; //当前模式下，风速键

    private int tempState = 16; //温度

    private int minTmpState = 16;
    private int maxTmpState = 30;

    private boolean changeDirectToAuto = false;//判断当风向是精确与自动之间转换还是精确与精确之间转换

    private int curSpeedPosition = 0;//当前属性所在风速数组的位置

    private int curDirectPosition = 0;//当前属性所在风向数组的位置

    private int curTempPosition = 0;//当前属性所在温度数组的位置

    private int changeState(int curState, int resetState, int maxState) {
        if (curState == maxState) {
            curState = resetState;
        } else {
            curState++;
        }
        return curState;
    }

    /**
     * The match is by string; a value missing from all_temp leaves curTempPosition unchanged.
     */
    private void searchTmpPosition(String str) {
        for (int i = 0; i < all_temp.length; i++) {
            if (str.equals(String.valueOf(all_temp[i]))) {
                curTempPosition = i;
                break;
            }
        }
    }

    public ACStates() {
    }

    public ACStates(int modelState, String modelName) {
        this.modeState = modelState;
        this.modelName = modelName;
    }

    /**
     * Example: all_temp 18 to 30 at position 12 (value 30) moves to 13, is clamped back to 12, and
     * 30 is returned again.
     */
    public int addTmpState() {
        curTempPosition++;

        if (curTempPosition > all_temp.length - 1) {
            curTempPosition = all_temp.length - 1;
        }

        tempState = all_temp[curTempPosition];

        return tempState;
    }

    public int changeOnlyWindDorectState() {
        curDirectPosition = changeState(curDirectPosition, 0, all_windDirect.length - 1);

        windDirectState = all_windDirect[curDirectPosition];

        return windDirectState;
    }

    /**
     * Types 0 and 1 cycle the whole array, so a swing-only {0} stays 0. Type 2 uses the
     * swing-aware step, and any other type leaves the direction unchanged.
     */
    public int changeWindDirect() {

        switch (directType) {
            case 0:
                changeOnlyWindDorectState();
                break;
            case 1:
                changeOnlyWindDorectState();
                break;
            case 2:
                changeWindDirectState();
                break;
            default:
                break;
        }

        return windDirectState;

    }

    /**
     * From position 0 the next step is always position 1. From a fixed position the flag sends it
     * back to 0; otherwise changeState wraps to 1 so swing is skipped, e.g. {0, 1, 2, 3} gives 1,
     * 2, 3, 1.
     */
    public int changeWindDirectState() {

        if (curDirectPosition == 0) { //如果当前是自动，就把当前状态设置为 1

            curDirectPosition = 1;//默认是由自动摆变到精确摆风其中的第一个位置

        } else {

            if (changeDirectToAuto) { //如果 说明为单项循环 ，那么下一个就是自动
//              直接将自动的值设置下去
                curDirectPosition = 0;

            } else { //否则都是之前的自增

                curDirectPosition = changeState(curDirectPosition, 1, all_windDirect.length - 1);

            }

        }

        windDirectState = all_windDirect[curDirectPosition];

        return windDirectState;
    }

    /**
     * Example: speeds {1, 2, 3} at position 2 wrap to position 0 and return 1.
     */
    public int changeWindSpeedState() {
        curSpeedPosition = changeState(curSpeedPosition, 0, all_windSpeed.length - 1);

        windSpeedState = all_windSpeed[curSpeedPosition];

        return windSpeedState;
    }

    public int decTmpState() {
        curTempPosition--;

        if (curTempPosition < 0) {
            curTempPosition = 0;
        }

        tempState = all_temp[curTempPosition];

        return tempState;
    }

    public int[] getAll_temp() {
        return all_temp;
    }

    public int[] getAll_windDirect() {
        return all_windDirect;
    }

    public int[] getAll_windSpeed() {
        return all_windSpeed;
    }

    public int getModeState() {
        return modeState;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * -1 signals that this mode's temperature is fixed, whatever tempState holds.
     */
    public int getTempState() {
        if (!tempCanControl) {
            return -1;
        }
        return tempState;
    }

    public int getWindDirectState() {
        return windDirectState;
    }

    /**
     * -1 only when the mode has no speed position; a speed that can't be changed still returns its
     * value.
     */
    public int getWindSpeedState() {
        if (!hasWindSpeed) {
            return -1;
        }
        return windSpeedState;
    }

    public boolean isChangeDirectToAuto() {
        return changeDirectToAuto;
    }

    public boolean isHasWindSpeed() {
        return hasWindSpeed;
    }

    public boolean isTempCanControl() {
        return tempCanControl;
    }

    public boolean isWindSpeedCanControl() {
        return windSpeedCanControl;
    }

    public void setAll_temp(int[] all_temp) {
        this.all_temp = all_temp;
    }

    /**
     * Also resets the current direction to the array's first value.
     */
    public void setAll_windDirect(int[] all_windDirect) {
        this.all_windDirect = all_windDirect;
        this.windDirectState = all_windDirect[0];
    }

    public void setAll_windSpeed(int[] all_windSpeed) {
        this.all_windSpeed = all_windSpeed;
    }

    public void setChangeDirectToAuto(boolean changeDirectToAuto) {
        this.changeDirectToAuto = changeDirectToAuto;
    }

    public void setDirectType(int type) {
        this.directType = type;
    }

    public void setHasWindSpeed(boolean hasWindSpeed) {
        this.hasWindSpeed = hasWindSpeed;
    }

    public void setModeState(int modeState) {
        this.modeState = modeState;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setTempCanControl(boolean tempCanControl) {
        this.tempCanControl = tempCanControl;
    }

    /**
     * The position moves first so later add or dec steps start from this value.
     */
    public void setTempState(int tempState) {
        searchTmpPosition(String.valueOf(tempState));
        this.tempState = tempState;
    }

    /**
     * 1 when set, 0 when this mode's temperature is fixed, -1 when temp is not one of all_temp.
     */
    public int setTemperature(int temp) {
        if (!tempCanControl) {
            return 0;
        }
        for (int t : all_temp) {
            if (t == temp) {
                setTempState(temp);
                return 1;
            }
        }
        return -1;
    }

    /**
     * 1 when set, 0 when this mode's wind speed is fixed, -1 when speed is not one of
     * all_windSpeed.
     */
    public int setTargetWindSpeed(int speed) {
        if (!windSpeedCanControl) {
            return 0;
        }
        for (int i = 0; i < all_windSpeed.length; i++) {
            if (all_windSpeed[i] == speed) {
                curSpeedPosition = i;
                windSpeedState = speed;
                return 1;
            }
        }
        return -1;
    }

    public void setWindDirectState(int windDirectState) {
        this.windDirectState = windDirectState;
    }

    public void setWindSpeedCanControl(boolean windSpeedCanControl) {
        this.windSpeedCanControl = windSpeedCanControl;
    }

    /**
     * Sets only the value and leaves curSpeedPosition as it is, so the next changeWindSpeedState
     * steps from the old position; setTargetWindSpeed updates both.
     */
    public void setWindSpeedState(int windSpeedState) {
        this.windSpeedState = windSpeedState;
    }
}
