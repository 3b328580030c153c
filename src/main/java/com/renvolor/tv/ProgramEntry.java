/*
 * Holds one program slot: a title plus start and end times. Times are epoch millis from
 * java.util.Date built in the local zone. A day index of year*372 + (month-1)*31 + (day-1) lets
 * getMonth and getDay recover the start date without a calendar. formatTimeRange renders
 * HH:mm-HH:mm from the millis.
 */
package com.renvolor.tv;

import java.util.Date;

/**
 * 节目实体
 */
public class ProgramEntry {
    private String title;
    private long startMillis;
    private long endMillis;
    private int startDayIndex;
    private int endDayIndex;
    /**
     * This is the local offset in whole hours, taken from the start date. getTimezoneOffset is
     * positive west of UTC, so subtracting it turns UTC hours into local hours.
     */
    private short timezoneOffsetHours;

    public ProgramEntry(String title, int year, int month, int day, int hour, int minute, int daySeconds) {
        this.title = title;
        // Example: month 3, day 5 adds 2*31 + 4 = 66 to year*372. getDay gives 66 % 31 + 1 = 5,
        // and getMonth gives (year*12 + 2) % 12 + 1 = 3.
        this.startDayIndex = year * 12 * 31 + (month - 1) * 31 + day - 1;
        // Date's constructor takes years since 1900 and a zero-based month, and its last argument
        // is seconds.
        Date date = new Date(year - 1900, month - 1, day, hour, minute, daySeconds);
        this.startMillis = date.getTime();
        this.timezoneOffsetHours = (short) (date.getTimezoneOffset() / 60);
    }

    public String getTitle() {
        return title;
    }

    void setEndTime(int year, int month, int day, int hour, int minute, int daySeconds) {
        this.endDayIndex = year * 12 * 31 + (month - 1) * 31 + day - 1;
        this.endMillis = (new Date(year - 1900, month - 1, day, hour, minute, daySeconds)).getTime();
    }

    public String formatTimeRange() {
        Integer h1 = getStartHour();
        Integer m1 = getStartMinute();
        // Hours and minutes below 10 get a leading zero, so 9 and 5 become "09:05".
        String t1 = "" + (h1 < 10 ? "0" + h1.toString() : h1) + ":"
                + (m1 < 10 ? "0" + m1.toString() : m1);
        Integer h2 = getEndHour();
        Integer m2 = getEndMinute();
        return t1 + "-" + (h2 < 10 ? "0" + h2.toString() : h2) + ":" + (m2 < 10 ? "0" + m2.toString() : m2);
    }

    public int getMonth() {
        return startDayIndex / 31 % 12 + 1;
    }

    public int getDay() {
        return startDayIndex % 31 + 1;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public int getStartHour() {
        // Example: in UTC+8 the offset is -8, so a start at 02:00 UTC gives (2 + 8) % 24 = 10.
        return (int) (startMillis / 3600000 - timezoneOffsetHours) % 24;
    }

    public int getStartMinute() {
        return (int) (startMillis / 60000 % 60);
    }

    public long getEndMillis() {
        return endMillis;
    }

    public int getEndHour() {
        return (int) (endMillis / 3600000 - timezoneOffsetHours) % 24;
    }

    public int getEndMinute() {
        return (int) (endMillis / 60000 % 60);
    }
}
