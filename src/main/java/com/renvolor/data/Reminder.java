/*
 * Timed entry with a title, a subtitle, start and end times and an optional Channel. It is stored
 * and listed through DeviceManager's reminder methods.
 */
package com.renvolor.data;

public class Reminder {
    /**
     * Starts at -1 rather than null, so an unsaved reminder has id -1 until setId is called.
     */
    private Long id = -1L;
    private String title;
    private String subtitle;
    private Long startTime;
    private Long endTime;
    /**
     * Package-private, unlike the other fields. Both constructors leave it null.
     */
    Channel channel;

    public Reminder() {
    }

    public Reminder(String title, String subtitle, Long startTime, Long endTime) {
        this.title = title;
        this.subtitle = subtitle;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public Long getStartTime() {
        return this.startTime;
    }

    public Long getEndTime() {
        return this.endTime;
    }

    public Channel getChannel() {
        return this.channel;
    }
}
