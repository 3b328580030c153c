/*
 * Keeps program lists in a process-wide static map, keyed by provider and channel number joined
 * with a slash. store replaces an entry, and getCached returns it or null. needsRefresh tells
 * callers whether to fetch again. Whichever method runs first creates the map.
 */
package com.renvolor.tv;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 节目缓存
 */
public class ProgramCache {

    static private Map<String, List<Channel>> cache = null;

    public static void store(String provider, String channelNumber, List<Channel> programs) {
        // Example: provider "p" and channel "12" give the key "p/12", which needsRefresh and
        // getCached rebuild the same way.
        String chan = provider + "/" + channelNumber;
        if (cache == null)
            cache = new HashMap<String, List<Channel>>();
        cache.put(chan, programs);
    }

    // True when nothing usable is cached or an entry's end time has already passed.
    public static boolean needsRefresh(String provider, String channelNumber) {
        String chan = provider + "/" + channelNumber;

        if (cache == null) {
            cache = new HashMap<String, List<Channel>>();
            return true;
        }
        List<Channel> list = cache.get(chan);
        if (list == null || list.isEmpty())
            return true;
        Date now = Calendar.getInstance().getTime();

        // A refresh is needed if any channel that has programs ends at or before now. Channels
        // with no programs are skipped, so a list made only of empty channels counts as fresh.
        Iterator<Channel> iterator = list.iterator();
        while (iterator.hasNext()) {
            Channel channel = iterator.next();
            if (channel.getProgramCount() > 0 && channel.getLastEndTime() <= now.getTime())
                return true;
        }
        return false;
    }

    public static List<Channel> getCached(String provider, String channelNumber) {
        String chan = provider + "/" + channelNumber;

        if (cache == null)
            cache = new HashMap<String, List<Channel>>();
        return cache.get(chan);
    }
}
