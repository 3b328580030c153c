package com.hzy.tvmao.model.legacy.api;

import com.hzy.tvmao.model.legacy.api.data.EPGProgramData;
import com.kookong.app.data.PlayingTimeData.PlayingTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Helpers for a programme's airings (EPG entries).
 */
public final class Epgs {
    /**
     * Adds to epgData the airings of tvs that have not ended yet, earliest start first. A null
     * list adds nothing.
     */
    public static void filterEpgs(List<PlayingTime> tvs, EPGProgramData epgData) {
        if (tvs == null) {
            return;
        }
        Date now = new Date();
        List<PlayingTime> coming = new ArrayList<PlayingTime>();
        for (PlayingTime tv : tvs) {
            if (tv.cedate != null && tv.cedate.after(now)) {
                coming.add(tv);
            }
        }
        Collections.sort(coming, new Comparator<PlayingTime>() {
            @Override
            public int compare(PlayingTime object1, PlayingTime object2) {
                return object1.cdate.compareTo(object2.cdate);
            }
        });
        epgData.epgs.addAll(coming);
    }
}
