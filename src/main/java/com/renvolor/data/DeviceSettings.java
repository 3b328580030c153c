/*
 * Carries start and end times, a lead time in minutes, a day of month, and device, channel and
 * program names, which are saved through DeviceManager.saveSettings. All values live in static
 * fields set by static setters, but the getters are instance methods. So every instance reads the
 * same shared values, and the last setter call wins.
 */
package com.renvolor.data;

import com.renvolor.app.ServiceProvider;

public class DeviceSettings {
    private static int foreMinutes = 0;
    private static int hour = 0;
    private static int minute = 0;
    private static int endHour = 0;
    private static int endMinute = 0;
    private static int dayOfMonth = 0;
    private static String deviceName = null;
    private static String channel = null;
    private static String program = null;
    /**
     * The only per-instance state; it is set when attach runs.
     */
    private DeviceManager manager;

    public static void setForeMinutes(int foreMinutes) {
        DeviceSettings.foreMinutes = foreMinutes;
    }

    public static void setDeviceName(String deviceName) {
        DeviceSettings.deviceName = deviceName;
    }

    public static void setHour(int hour) {
        DeviceSettings.hour = hour;
    }

    public static void setChannel(String channel) {
        DeviceSettings.channel = channel;
    }

    public static void setMinute(int minute) {
        DeviceSettings.minute = minute;
    }

    public static void setProgram(String program) {
        DeviceSettings.program = program;
    }

    public static void setEndHour(int endHour) {
        DeviceSettings.endHour = endHour;
    }

    public static void setEndMinute(int endMinute) {
        DeviceSettings.endMinute = endMinute;
    }

    public static void setDayOfMonth(int dayOfMonth) {
        DeviceSettings.dayOfMonth = dayOfMonth;
    }

    public int getMinute() {
        return minute;
    }

    public int getHour() {
        return hour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getForeMinutes() {
        return foreMinutes;
    }

    public String getProgram() {
        return program;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    /**
     * Fetches the shared DeviceManager from ServiceProvider and saves this instance. The static
     * setters must be called first, since saveSettings reads whatever values are current.
     */
    public void attach() {
        this.manager = ServiceProvider.getInstance().getLocalStore();
        this.manager.saveSettings(this);
    }
}
