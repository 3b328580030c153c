package com.renvolor.data;

import com.renvolor.app.ServiceProvider;

/**
 * All fields are static, so every instance reads and writes one shared set of values. The setters
 * are static while the getters are instance methods reading that same shared state.
 */
public class DeviceSettings {
    private static int status = 0;
    private static int type = 0;
    private static int volume = 0;
    private static int mode = 0;
    private static int brightness = 0;
    private static int zone = 0;
    private static String userName = null;
    private static String password = null;
    private static String token = null;
    private DeviceManager manager;

    public static void setStatus(int status) {
        DeviceSettings.status = status;
    }

    public static void setUserName(String userName) {
        DeviceSettings.userName = userName;
    }

    public static void setType(int type) {
        DeviceSettings.type = type;
    }

    public static void setPassword(String password) {
        DeviceSettings.password = password;
    }

    public static void setVolume(int volume) {
        DeviceSettings.volume = volume;
    }

    public static void setToken(String token) {
        DeviceSettings.token = token;
    }

    public static void setMode(int mode) {
        DeviceSettings.mode = mode;
    }

    public static void setBrightness(int brightness) {
        DeviceSettings.brightness = brightness;
    }

    public static void setZone(int zone) {
        DeviceSettings.zone = zone;
    }

    public int getVolume() {
        return volume;
    }

    public int getType() {
        return type;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getMode() {
        return mode;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public int getZone() {
        return zone;
    }

    /**
     * Persists the shared settings through the local store's saveSettings. This instance is passed
     * in, and its getters return the static fields, so any instance saves the same data.
     */
    public void attach() {
        this.manager = ServiceProvider.getInstance().getLocalStore();
        this.manager.saveSettings(this);
    }
}
