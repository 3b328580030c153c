/*
 * Gathers facts about the phone once, in the constructor, and hands them out through getters:
 * whether an IR emitter exists, SDK and release text, screen size, a device address, a channel
 * value from the manifest meta-data, the UI language and the music stream's maximum volume. The
 * constructor also stores the current locale in RemoteRegistry.locale, which RemoteController uses
 * to upper-case button names. Headset state is the one value not held in a field. setHeadsetState
 * and isHeadsetOn write and read it through RemoteApp.getPrefs() under the key HeadsetState, so it
 * outlives this object. The model checks compare Build.MODEL by exact text or by prefix.
 */
package com.renvolor.hardware;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.ConsumerIrManager;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.renvolor.RemoteRegistry;
import com.renvolor.app.RemoteApp;

import java.util.Locale;

import org.normelor.lib.util.AppUtil;

@SuppressLint("NewApi")
public class DeviceInfo {
    /**
     * Starts at 100 and changes only through setLimit.
     */
    private int limit=100;
    private String brand = Build.BRAND;
    private String manufacturer = Build.MANUFACTURER;
    private String model = Build.MODEL;
    private boolean irEmitterPresent = false;
    private int maxVolume;
    private String sdkInfo;
    private String screenSize;
    /**
     * Stays null when the telephony service exists but both the line number and the device ID are
     * null or empty; the Wi-Fi address is not tried in that case.
     */
    private String deviceAddress;
    private String channel;
    /**
     * Upper-case language code, e.g. "zh" becomes "ZH", the form RemoteController.pressButton
     * compares against.
     */
    private String language;

    /**
     * Everything is read once here, so the getters keep reporting construction-time values; a
     * later locale or SIM change is not seen until a new instance is built.
     */
    public DeviceInfo(Context cxt) {
        // Below API 19 the IR service is never queried, so the flag stays false. A phone without
        // an emitter may have no IR service at all.
        ConsumerIrManager irManager = (ConsumerIrManager) cxt
                .getSystemService(Context.CONSUMER_IR_SERVICE);
        irEmitterPresent=(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && irManager != null && irManager.hasIrEmitter());

        sdkInfo = "SDK版本:" + Build.VERSION.SDK + ",系统版本:"
                + Build.VERSION.RELEASE;

        int width = AppUtil.getScreenWidth(cxt);
        int height = AppUtil.getScreenHeight(cxt);
        // Height comes first: a screen 1080 wide and 1920 high gives "1920x1080".
        screenSize = height + "x" + width;

        TelephonyManager tm = (TelephonyManager) cxt
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // 优先获取号码. 如果无SIM卡, 或者SIM卡没有号码, 只有设备号
            String number = tm.getLine1Number();
            String deviceId = tm.getDeviceId();
            if (number != null && !number.equals("")) {
                deviceAddress = number;
            } else if (deviceId != null && !deviceId.equals("")) {
                deviceAddress = deviceId;
            }
        } else {
            WifiManager wm = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wm.getConnectionInfo();
            deviceAddress = wifiInfo.getMacAddress();
        }

        try {
            PackageManager pm = cxt.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(cxt.getPackageName(), PackageManager.GET_META_DATA);

            // Bundle.get returns the value in whatever type the manifest gave it, so toString
            // turns a numeric channel into text; a missing key leaves channel null.
            Object channelNumber = ai.metaData.get("UMENG_CHANNEL");

            if (channelNumber != null) {
                channel = channelNumber.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Configuration config = cxt.getResources().getConfiguration();
        Locale l = config.locale;
        RemoteRegistry.locale = l ;
        // Upper-cases with the same locale it reads, so the result matches what
        // indexOfButton-style comparisons in that locale produce.
        language = l.getLanguage().toUpperCase(l);
        AudioManager mAudioManager = (AudioManager) cxt.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if(isHuaweiMt7()||
                !isPe()){
        }
    }

    public void setLimit(int l)
    {
        limit=l;
    }

    public String getBrand() {
        return brand;
    }

    public void setHeadsetState(boolean state) {
        RemoteApp.getPrefs().putBoolean("HeadsetState", state);
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getChannel() {
        return channel;
    }

    public String getSdkInfo(){
        return sdkInfo;
    }
    public String getScreenSize() {
        return screenSize;
    }

    public String getLanguage(){
        return language;
    }

    public String getModel(){
        return model;
    }

    public boolean isHuaweiD2(){
        return (getModel().equals("HUAWEI D2-2010"));
    }

    public boolean hasIrEmitter() {
        return irEmitterPresent;
    }

    public boolean isHeadsetOn() {
        return RemoteApp.getPrefs().getBoolean("HeadsetState", false);
    }

    public int getMaxVolume(){
        return maxVolume;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Whether screens turn upside down to point the emitter; the model check in the constructor
     * sets nothing, so no model needs it.
     */
    public boolean isReversePortrait() {
        return false;
    }

    public boolean isHuaweiMt7(){
        return model.startsWith("HUAWEI MT7-",0);
    }

    public boolean isPe(){
        return model.startsWith("PE-",0);
    }
}
