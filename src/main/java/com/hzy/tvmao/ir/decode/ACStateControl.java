/*
 * Builds and drives per-mode air conditioner states from a map of remote data keyed by integers.
 * updateAllModel must run before the mode and direction methods. It reads keys 1501 to 1505 to
 * limit each mode's temperatures and wind speeds or to drop the mode. It reads key 1506 to choose
 * the wind-direction type and a list that all five modes share, then sets starting temperatures.
 * mAllModel holds the usable mode ids, and curModelPosition indexes it to pick curModel, so each
 * mode keeps its own settings across mode changes.
 */
package com.hzy.tvmao.ir.decode;

import android.text.TextUtils;

import com.hzy.tvmao.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ACStateControl implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Ids of the modes still usable after parsing, in mModelList order; setMissFunction sets it
     * and changeACModel cycles it.
     */
    private int[] mAllModel;

    private int maxPowerState = 1;

    private int powerState = 1;

    private int curModel = 0;

    private int curModelPosition = 0; //curModel 是在 mAllModel中的位置

    private int mDirectType; //风向类型

    public final int DIRECT_AUTO = 0;

    public final int DIRECT_FIX = 1;

    public final int DIRECT_COMPRE = 2;

    /**
     * One state per mode id 0 to 4; getACCurModel maps curModel to them using the same ids passed
     * to their constructors.
     */
    private ACStates mCoolState, //制冷
            mHeatState, //制热，
            mFanState, //送风
            mDryState, //除湿
            mAutoState; //自动

    private boolean mCollCanUse = true;

    private boolean mHeatCanUse = true;

    private boolean mDirectIsOnly = false; //风向按键是单项还是循环

    /**
     * Mode ids as strings "0" to "4". An NA entry removes an id here for good, unlike speeds and
     * temperatures, which are removed only from per-mode copies.
     */
    private ArrayList<String> mModelList = new ArrayList<String>();

    /**
     * Templates (speeds "0" to "3", temperatures "16" to "30"). parseMapArray copies them before
     * removing values, so one mode's limits never change another's.
     */
    private List<String> mWindSpeed = new ArrayList<String>();

    private List<String> mTemp = new ArrayList<String>();

    /**
     * Up/down wind abilities of the remote, in the order of DIRECT_AUTO, DIRECT_FIX and
     * DIRECT_COMPRE: swing only, fixed directions only, or both.
     */
    public enum UDWindDirectType {
        UDDIRECT_ONLY_SWING, UDDIRECT_ONLY_FIX, UDDIRECT_FULL
    }

    /**
     * The swing key turns swinging on or off, the fix key steps to the next fixed direction.
     */
    public enum UDWindDirectKey {
        UDDIRECT_KEY_SWING, UDDIRECT_KEY_FIX
    }

    public ACStateControl() {
        // i runs 0..4 and each i is added as a mode, but 4 is skipped for wind speed, giving five
        // modes and four speeds.
        for (int i = 0; i <= 4; i++) {
            if (i != 4)
                mWindSpeed.add(i + ""); //风速数组
            mModelList.add(i + ""); //模式数组
        }
        for (int j = 16; j <= 30; j++) {
            mTemp.add(j + ""); //温度数组
        }
        mCoolState = new ACStates(0, "制冷");
        mHeatState = new ACStates(1, "制热");
        mAutoState = new ACStates(2, "自动");
        mFanState = new ACStates(3, "送风");
        mDryState = new ACStates(4, "除湿");
    }

    /**
     * Keys 1501 to 1505 map to mode ids 0 to 4. Data for which TextUtils.isEmpty is true gives the
     * mode every default speed and temperature, starting at speed 0 and 16 degrees.
     */
    private void addMissFunction(int key, String value) {
        switch (key) {
            case 1501:
                if (!TextUtils.isEmpty(value)) {
                    parseMapArray("0", value, mCoolState);
                } else {
                    int[] speedArry = stateToSpeed(mWindSpeed);

                    mCoolState.setWindSpeedState(speedArry[0]);
                    mCoolState.setAll_windSpeed(speedArry); //制冷模式中，风速所有的位置

                    int[] tempArry = stateToTemp(mTemp);

                    mCoolState.setAll_temp(tempArry); //制冷模式中，温度所有的位置

                    mCoolState.setTempState(tempArry[0]);

                }
                break;
            case 1502:
                if (!TextUtils.isEmpty(value)) {
                    parseMapArray("1", value, mHeatState);
                } else {
                    int[] speedArry = stateToSpeed(mWindSpeed);

                    mHeatState.setWindSpeedState(speedArry[0]);
                    mHeatState.setAll_windSpeed(speedArry); //制热模式中，风速所有的位置

                    int[] tempArry = stateToTemp(mTemp);

                    mHeatState.setAll_temp(tempArry); //制热模式中，温度所有的位置

                    mHeatState.setTempState(tempArry[0]);

                }
                break;
            case 1503:
                if (!TextUtils.isEmpty(value)) {
                    parseMapArray("2", value, mAutoState);
                } else {
                    int[] speedArry = stateToSpeed(mWindSpeed);

                    mAutoState.setWindSpeedState(speedArry[0]);
                    mAutoState.setAll_windSpeed(speedArry); //自动模式中，风速所有的位置

                    int[] tempArry = stateToTemp(mTemp);

                    mAutoState.setAll_temp(tempArry); //自动模式中，温度所有的位置

                    mAutoState.setTempState(tempArry[0]);

                }
                break;
            case 1504:
                if (!TextUtils.isEmpty(value)) {
                    parseMapArray("3", value, mFanState);
                } else {
                    int[] speedArry = stateToSpeed(mWindSpeed);

                    mFanState.setWindSpeedState(speedArry[0]);
                    mFanState.setAll_windSpeed(speedArry); //送风模式中，风速所有的位置

                    int[] tempArry = stateToTemp(mTemp);

                    mFanState.setAll_temp(tempArry); //送风模式中，温度所有的位置

                    mFanState.setTempState(tempArry[0]);

                }
                break;
            case 1505:
                if (!TextUtils.isEmpty(value)) {
                    parseMapArray("4", value, mDryState);
                } else {
                    int[] speedArry = stateToSpeed(mWindSpeed);

                    mDryState.setWindSpeedState(speedArry[0]);
                    mDryState.setAll_windSpeed(speedArry); //除湿模式中，风速所有的位置

                    int[] tempArry = stateToTemp(mTemp);

                    mDryState.setAll_temp(tempArry); //除湿模式中，温度所有的位置

                    mDryState.setTempState(tempArry[0]);

                }
                break;
        }

    }

    private int changeState(int curState, int resetState, int maxState) {
        if (curState == maxState) {
            curState = resetState;
        } else {
            curState++;
        }
        return curState;
    }

    /**
     * Must run after the temperature arrays exist, because setTempState scans all_temp to move the
     * position. Fan and dry copy cool's value through getTempState.
     */
    private void customACState() { //各模式的初始温度
        mCoolState.setTempState(20);
        mHeatState.setTempState(25);
        mAutoState.setTempState(22);
        mFanState.setTempState(mCoolState.getTempState());
        mDryState.setTempState(mCoolState.getTempState());
    }

    /**
     * Data is split into segments on '|' and each segment on '&'. A lone NA, T or S marks the mode
     * unusable, the temperature fixed, or the wind speed absent. A pair such as T&16,17 removes
     * the listed values from the copied list. The copies build up over all segments and every
     * segment rewrites the state's arrays, so the last one carries all removals: if the values
     * parse as listed, "T&16,17|S&0" leaves 18 to 30 and speeds 1 to 3, starting at 18 and speed
     * 1.
     */
    private void parseMapArray(String model, String ir, ACStates state) {

        List<String> tmpSpeedList = new ArrayList<String>();
        tmpSpeedList.addAll(mWindSpeed); //拷贝

        List<String> tmpTempList = new ArrayList<String>();
        tmpTempList.addAll(mTemp); //拷贝

        String[] array = ir.split("\\|");

        for (String str : array) {
            String[] sndArrys = str.split("&");

            if (sndArrys.length == 1) { //如果只是有一个长度代表的是，可以代表是模式是不可选的
                if ("NA".equalsIgnoreCase(sndArrys[0])) { //如果模式不可选就把当前的模式删除
                    // remove(Object) drops the matching string id, not an index; only modes 0 and
                    // 1 also clear a can-use flag.
                    mModelList.remove(model);

                    if (Integer.parseInt(model) == 0) {
                        mCollCanUse = false;
                    } else if (Integer.parseInt(model) == 1) {
                        mHeatCanUse = false;
                    }

                } else if ("T".equalsIgnoreCase(sndArrys[0])) { //如果温度不可选就把当前温度设置为不可选
                    state.setTempCanControl(false);
                } else if ("S".equalsIgnoreCase(sndArrys[0])) {
                    state.setWindSpeedCanControl(false);
                    state.setHasWindSpeed(false);//没有风速位
                }

                int[] speedArry = stateToSpeed(tmpSpeedList);

                // With every speed removed, the mode keeps the speed arrays it had before.
                if (speedArry.length > 0) {
                    state.setWindSpeedState(speedArry[0]);
                    state.setAll_windSpeed(speedArry); //风速所有的位置
                }

                int[] tempArry = stateToTemp(tmpTempList);

                state.setAll_temp(tempArry); //温度所有的位置

                // tempArry[0] needs at least one temperature left in this mode's list.
                state.setTempState(tempArry[0]);

            } else {

                if ("T".equalsIgnoreCase(sndArrys[0])) { //T 代表温度，S 代表风速，后面是要去掉的值

                    int[] array_temp = StringUtil.parseIntArray(sndArrys[1], ",");

                    for (int i : array_temp) {
                        tmpTempList.remove(i + "");
                    }

                    int[] tempArry = stateToTemp(tmpTempList);

                    state.setAll_temp(tempArry); //温度所有的位置

                    state.setTempState(tempArry[0]);

                    int[] speedArry = stateToSpeed(tmpSpeedList);

                    if (speedArry.length > 0) {
                        state.setWindSpeedState(speedArry[0]);
                        state.setAll_windSpeed(speedArry); //风速所有的位置
                    }

                } else if ("S".equalsIgnoreCase(sndArrys[0])) {
                    int[] array_winds = StringUtil.parseIntArray(sndArrys[1], ",");

                    for (int i : array_winds) {
                        // Removal matches by string value, so a number not in the list is ignored.
                        tmpSpeedList.remove(i + "");
                    }

                    int[] speedArry = stateToSpeed(tmpSpeedList);

                    if (speedArry.length == 0) { //长度为 0 表示没有相应的风速可供选择
                        state.setWindSpeedCanControl(false);
                    } else {
                        state.setWindSpeedState(speedArry[0]);

                        state.setAll_windSpeed(speedArry); //风速所有的位置
                    }

                    int[] tempArry = stateToTemp(tmpTempList);

                    state.setAll_temp(tempArry); //温度所有的位置

                    state.setTempState(tempArry[0]);
                }
            }
        }
    }

    /**
     * Keys are handled in order 1501 to 1505, then mAllModel is built from the surviving ids, e.g.
     * NA for 1503 and 1505 leaves {0, 1, 3}. At least one mode must survive for mAllModel[0] to
     * exist, and curModel starts at that first id.
     */
    private void setMissFunction(HashMap<Integer, String> irs) {
        for (int i = 1501; i <= 1505; i++) {

            String value = irs.get(i);

            addMissFunction(i, value);
        }

        mAllModel = new int[mModelList.size()];

        for (int i = 0; i < mAllModel.length; i++) {
            mAllModel[i] = Integer.parseInt(mModelList.get(i));
        }

        curModel = mAllModel[0];
    }

    private int[] stateToSpeed(List<String> speed) {
        int[] speedArry = new int[speed.size()];

        for (int i = 0; i < speed.size(); i++) {
            speedArry[i] = Integer.parseInt(speed.get(i));
        }

        return speedArry;
    }

    private int[] stateToTemp(List<String> temp) {
        int[] tempArry = new int[temp.size()];

        for (int i = 0; i < temp.size(); i++) {
            tempArry[i] = Integer.parseInt(temp.get(i));
        }

        return tempArry;
    }

    private boolean containsZero(int[] values) {
        for (int v : values) {
            if (v == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A single 0 means swing only and a single non-zero value means fixed only. Several values
     * with no 0 are fixed only, and several including 0 allow both, e.g. {0, 1, 2, 3}. No data
     * gives {0, 1}: swing plus one fixed direction.
     */
    private void updateWindDirect(HashMap<Integer, String> irs) {
        int[] all_windDirect;

        String ir = irs.get(1506); // 风向

        if (!TextUtils.isEmpty(ir)) {
            all_windDirect = StringUtil.parseIntArray(ir);

            if (all_windDirect.length == 1) { //只有一个时，0 代表自动摆风，否则是固定风向
                if (all_windDirect[0] == 0) {

                    mDirectType = DIRECT_AUTO;

                } else {

                    mDirectType = DIRECT_FIX;
                }

            } else if (all_windDirect.length > 1) {

                // This tests the parsed values, so only an exact 0 selects DIRECT_COMPRE.
                if (containsZero(all_windDirect)) { //如果有 0 表示是既可以选固定风向，有能选自动

                    mDirectType = DIRECT_COMPRE;

                } else { //如果是大于0并且没有精确到0的一个风向数组就是选择风向

                    mDirectType = DIRECT_FIX;

                }
            }

        } else {
            all_windDirect = new int[]{0, 1}; //自动摆风, 固定风向1
            mDirectType = DIRECT_COMPRE;
        }

        // All five modes get the same array instance and type; setAll_windDirect also sets each
        // mode's direction to the array's first value.
        mCoolState.setAll_windDirect(all_windDirect);
        mHeatState.setAll_windDirect(all_windDirect);
        mAutoState.setAll_windDirect(all_windDirect);
        mFanState.setAll_windDirect(all_windDirect);
        mDryState.setAll_windDirect(all_windDirect);

        mCoolState.setDirectType(mDirectType);
        mHeatState.setDirectType(mDirectType);
        mAutoState.setDirectType(mDirectType);
        mFanState.setDirectType(mDirectType);
        mDryState.setDirectType(mDirectType);
    }

    public int changeACModel() {
        // Positions in mAllModel wrap after the last one, e.g. with {0, 1, 3} the mode goes 0, 1,
        // 3, 0.
        curModelPosition = changeState(curModelPosition, 0, mAllModel.length - 1);

        curModel = mAllModel[curModelPosition];

        return curModel;
    }

    /**
     * If model is not in mAllModel, curModelPosition keeps its value, so curModel stays the
     * current mode.
     */
    public void changeModelToHeatOrCool(int model) {
        for (int i = 0; i < mAllModel.length; i++) {
            if (model == mAllModel[i]) {
                curModelPosition = i;
            }
        }

        curModel = mAllModel[curModelPosition];
    }

    /**
     * 1 when model is one of the usable modes and is now current, -1 when it is not (the mode
     * stays).
     */
    public int changeToTargetModel(int model) {
        changeModelToHeatOrCool(model);
        return curModel == model ? 1 : -1;
    }

    public UDWindDirectType getCurUDDirectType() {
        // The enum order matches DIRECT values 0, 1 and 2, so mDirectType indexes values()
        // directly. Before updateAllModel it is 0, which is swing only.
        return UDWindDirectType.values()[mDirectType];
    }

    /**
     * Direction of the current mode, 0 while swinging.
     */
    public int getCurUDDirect() {
        return getACCurModel().getWindDirectState();
    }

    /**
     * With both abilities the swing key toggles between swinging and the first fixed direction
     * and the fix key steps through the fixed ones; with fixed directions only, the fix key cycles
     * them. Keys the remote lacks change nothing.
     */
    public int changeUDWindDirect(UDWindDirectKey key) {
        ACStates state = getACCurModel();
        // With {0, 1, 2, 3} either key moves from swing (position 0) to 1. The fix key then gives
        // 2, 3, 1, and the swing key from any fixed direction returns to 0. The flag is cleared
        // afterwards so later direct calls to changeWindDirectState keep cycling fixed directions.
        if (mDirectType == DIRECT_COMPRE) {
            state.setChangeDirectToAuto(key == UDWindDirectKey.UDDIRECT_KEY_SWING);
            state.changeWindDirectState();
            state.setChangeDirectToAuto(false);
        } else if (mDirectType == DIRECT_FIX && key == UDWindDirectKey.UDDIRECT_KEY_FIX) {
            // Fixed-only lists have no swing slot, so the whole array is cycled from its first
            // value.
            state.changeOnlyWindDorectState();
        }
        return state.getWindDirectState();
    }

    public int changePowerState() {
        powerState = changeState(powerState, 0, maxPowerState);
        return powerState;
    }

    public ACStates getACCurModel() {
        if (curModel == 0) { //制冷
            return mCoolState;
        } else if (curModel == 1) { //制热
            return mHeatState;
        } else if (curModel == 2) { //自动
            return mAutoState;
        } else if (curModel == 3) { //送风
            return mFanState;
        } else if (curModel == 4) { //除湿
            return mDryState;
        }
        // curModel is only set from mAllModel or its initial 0, all within 0 to 4, so the shown
        // paths never reach this null.
        return null;
    }

    public int getPowerState() {
        return powerState;
    }

    public int getmDirectType() {
        return mDirectType;
    }

    public boolean ismCollCanUse() {
        return mCollCanUse;
    }

    public boolean ismDirectIsOnly() {
        return mDirectIsOnly;
    }

    public boolean ismHeatCanUse() {
        return mHeatCanUse;
    }

    public void setPowerState(int powerState) {
        this.powerState = powerState;
    }

    /**
     * The order matters: mode lists first, then the shared direction data, and customACState last
     * because it needs the temperature arrays.
     */
    public void updateAllModel(HashMap<Integer, String> irs) {

        setMissFunction(irs);
        updateWindDirect(irs);

        customACState();
    }
}
