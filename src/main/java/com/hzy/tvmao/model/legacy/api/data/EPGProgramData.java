package com.hzy.tvmao.model.legacy.api.data;

import com.kookong.app.data.PlayingTimeData.PlayingTime;

import java.util.ArrayList;
import java.util.List;

/**
 * The airings of one programme that are still to be seen, in order of their start.
 */
public class EPGProgramData {
    public List<PlayingTime> epgs = new ArrayList<PlayingTime>();
}
