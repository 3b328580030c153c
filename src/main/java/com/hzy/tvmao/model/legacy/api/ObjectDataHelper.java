/*
 * Maps each programme-data query to a server path and a parameter map, then hands both to request.
 * request prefixes IRCloudConstants.IR_URL, calls ServletResultParser.getData with the bean class
 * the reply is decoded into, and turns a thrown exception into an error result, so callers check
 * the result instead of catching. Requests about one resource build their map with resource(),
 * which always puts resid and adds typeid only when a type is given. getImageUrl posts through
 * HttpUtil itself with gzip, skips the parser and returns the reply's JSON array, or null.
 */
package com.hzy.tvmao.model.legacy.api;

import com.kookong.app.data.ChannelData;
import com.kookong.app.data.CompetitionDetailData;
import com.kookong.app.data.DramaDetailData;
import com.kookong.app.data.DramaEpisodeData;
import com.kookong.app.data.MovieDetailData;
import com.kookong.app.data.ObjectCounter;
import com.kookong.app.data.ObjectHeadData;
import com.kookong.app.data.PlayingTimeData;
import com.kookong.app.data.ProgramData;
import com.kookong.app.data.StillsData;
import com.kookong.app.data.TvcolumnDetailData;
import com.kookong.app.data.TvcsectionData;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * The programme server's requests: each posts its parameters to IRCloudConstants.IR_URL plus
 * its path and decodes the reply into its bean. A request that fails (no connection, a reply
 * that can't be read) gives ServletResult.createErrorResult().
 */
public final class ObjectDataHelper {
    /**
     * Paths relative to IRCloudConstants.IR_URL; request and getImageUrl join them by plain
     * concatenation, so each starts with '/'.
     */
    private static final String PATH_WEEK_PROGRAM = "/m/weekprogram";
    private static final String PATH_CHANNEL_GUIDE = "/m/channelguide";
    private static final String PATH_PROGRAMS = "/m/programs";
    private static final String PATH_PLAYING_TIME = "/m/playingtime";
    private static final String PATH_COUNTER = "/m/counter";
    private static final String PATH_OBJECT_HEAD = "/m/objecthead";
    private static final String PATH_DRAMA = "/m/drama";
    private static final String PATH_SPORT = "/m/sport";
    private static final String PATH_MOVIE = "/m/movie";
    private static final String PATH_TVCOLUMN = "/m/tvcolumn";
    private static final String PATH_TVCSECTION = "/m/tvcsection";
    private static final String PATH_STILLS = "/m/stills";
    private static final String PATH_DRAMA_EPISODE = "/m/dramaepi";
    private static final String PATH_PIC_URL = "/m/picurl";
    private static final String PATH_SEARCH_CHANNEL = "/m/searchchannel";

    /** The programmes of one channel on one day (0 today, 1 tomorrow, ...). */
    public static ServletResult<ProgramData> getProgramFromNet(int channelId, String countryCode, int day) {
        // Numbers are sent as decimal text: channelId 12 and day 1 become cid=12 and day=1.
        Map<String, String> params = new HashMap<String, String>();
        params.put("cid", String.valueOf(channelId));
        params.put("cc", countryCode);
        params.put("day", String.valueOf(day));
        return request(PATH_WEEK_PROGRAM, params, ProgramData.class);
    }

    /** The programmes of one channel between two times ("yyyy-MM-dd HH:mm"). */
    public static ServletResult<ProgramData> getChannelGuide(int channelId, int isHd, String startTime, String endTime) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cid", String.valueOf(channelId));
        params.put("ishd", String.valueOf(isHd));
        params.put("stime", startTime);
        params.put("etime", endTime);
        return request(PATH_CHANNEL_GUIDE, params, ProgramData.class);
    }

    /**
     * The programmes airing on the lineup's channels at time ("yyyy-MM-dd HH:mm", null for now),
     * those of the TV wall category catId only unless it is null.
     */
    public static ServletResult<ProgramData> getProgramDataFromNetByLineupId(String lineupId, String time, String catId) {
        Map<String, String> params = new HashMap<String, String>();
        // A null time or catId is still put into the map; the map goes to ServletResultParser
        // unchanged.
        params.put("lineupid", lineupId);
        params.put("time", time);
        params.put("catid", catId);
        return request(PATH_PROGRAMS, params, ProgramData.class);
    }

    /** Where and when a programme airs, from the start-th airing, at most count of them. */
    public static ServletResult<PlayingTimeData> getPlayingTimeDataFromNet(short typeId, String resId, int start, int count) {
        // resource gets the boxed typeId, so typeid is always sent here; resId and typeId come in
        // the opposite order to getObjectCounterDataFromNet.
        Map<String, String> params = resource(resId, typeId);
        params.put("start", String.valueOf(start));
        params.put("count", String.valueOf(count));
        return request(PATH_PLAYING_TIME, params, PlayingTimeData.class);
    }

    public static ServletResult<ObjectCounter> getObjectCounterDataFromNet(String resId, short typeId) {
        // The same resid and typeid pair as the playing-time request, with no paging parameters.
        return request(PATH_COUNTER, resource(resId, typeId), ObjectCounter.class);
    }

    public static ServletResult<ObjectHeadData> getObjectHeadDataFromNet(String resId, short typeId, int pTime) {
        Map<String, String> params = resource(resId, typeId);
        // pTime is sent unchanged as the ptime parameter.
        params.put("ptime", String.valueOf(pTime));
        return request(PATH_OBJECT_HEAD, params, ObjectHeadData.class);
    }

    public static ServletResult<DramaDetailData> getDramaDetailDataFromNet(String resId) {
        // Passing null for the type leaves typeid out, so each detail request names the resource
        // by resid alone.
        return request(PATH_DRAMA, resource(resId, null), DramaDetailData.class);
    }

    public static ServletResult<CompetitionDetailData> getSportDetailDataFromNet(String resId) {
        return request(PATH_SPORT, resource(resId, null), CompetitionDetailData.class);
    }

    public static ServletResult<MovieDetailData> getMovieSummaryDataFromNet(String resId) {
        return request(PATH_MOVIE, resource(resId, null), MovieDetailData.class);
    }

    public static ServletResult<TvcolumnDetailData> getTvcolumnSummaryV2DataFromNet(String resId) {
        return request(PATH_TVCOLUMN, resource(resId, null), TvcolumnDetailData.class);
    }

    /** The sections of a TV column, those of one month ("yyyy-MM") only unless month is null. */
    public static ServletResult<TvcsectionData> getTvcsectionDataFromNet(String resId, String month) {
        Map<String, String> params = resource(resId, null);
        params.put("month", month);
        return request(PATH_TVCSECTION, params, TvcsectionData.class);
    }

    /** The stills of a programme, from the start-th, at most count of them (0: all). */
    public static ServletResult<StillsData> getStillsListFromNet(short typeId, String resId, int start, int count) {
        Map<String, String> params = resource(resId, typeId);
        params.put("start", String.valueOf(start));
        params.put("count", String.valueOf(count));
        return request(PATH_STILLS, params, StillsData.class);
    }

    public static ServletResult<DramaEpisodeData> getDramaEpisodeDataFromNet(String resId, int epiNum) {
        Map<String, String> params = resource(resId, null);
        // epiNum becomes the epi parameter, so episode 5 is sent as epi=5.
        params.put("epi", String.valueOf(epiNum));
        return request(PATH_DRAMA_EPISODE, params, DramaEpisodeData.class);
    }

    public static ServletResult<ChannelData> getSearchChannelDataFromNet(String keyWords) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyWords);
        return request(PATH_SEARCH_CHANNEL, params, ChannelData.class);
    }

    /**
     * The reply as it came: [code, message, picture address]; null when the request failed.
     */
    public static JSONArray getImageUrl(String typeId, String resId, String size) {
        // true asks for a gzip reply; HttpUtil unzips it only when the reply says it is
        // compressed.
        HttpUtil http = new HttpUtil(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put("typeid", typeId);
        params.put("resid", resId);
        params.put("size", size);
        // A null typeId, resId or size is left out of the form, since HttpUtil's encoder skips
        // null values.
        http.addParams(params);
        Map retMap = http.doPostRequest(IRCloudConstants.IR_URL + PATH_PIC_URL, false);
        // errno is "1" for a non-200 status or an I/O failure; either way there is no content to
        // parse.
        if (!"0".equals(retMap.get("errno"))) {
            return null;
        }
        try {
            // The content is parsed as it came; the number and kind of its items are not checked
            // here.
            return new JSONArray((String) retMap.get("content"));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Takes a boxed Short so the detail requests can pass null; a short from the other methods is
     * autoboxed, so 3 is sent as typeid=3.
     */
    private static Map<String, String> resource(String resId, Short typeId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("resid", resId);
        if (typeId != null) {
            params.put("typeid", String.valueOf(typeId));
        }
        return params;
    }

    /**
     * The one place where the requests' failures are absorbed: any Exception from building the
     * address, posting or decoding yields createErrorResult().
     */
    private static <T> ServletResult<T> request(String path, Map<String, String> params, Class<T> type) {
        try {
            return ServletResultParser.getData(IRCloudConstants.IR_URL + path, params, type);
        } catch (Exception e) {
            return ServletResult.createErrorResult();
        }
    }
}
