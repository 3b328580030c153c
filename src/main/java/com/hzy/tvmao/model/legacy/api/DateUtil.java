package com.hzy.tvmao.model.legacy.api;

import java.util.Date;

/**
 * Date arithmetic for the programme listings.
 */
public final class DateUtil {
    /**
     * The time from start to end in units of unitMillis, truncated (negative when end is before
     * start).
     */
    public static int diffTime(Date start, Date end, int unitMillis) {
        return (int) ((end.getTime() - start.getTime()) / unitMillis);
    }
}
