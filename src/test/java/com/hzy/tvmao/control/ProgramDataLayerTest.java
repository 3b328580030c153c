/*
 * Exercises the programme-data controls (TVWallDataControl, SDKControl, ProgramDataControl) end to
 * end against a local StubServer that is started fresh for each test. Each call gets a Result
 * listener, and the reply arrives through the main looper. await() keeps idling that looper until
 * a response lands, and data() then checks for success and casts the payload. setUp fixes the
 * local hour, starts the server and points IRCloudConstants.IR_URL at it before KookongSDK is
 * initialised. Times are sent as today's date at a chosen hour and minute.
 */
package com.hzy.tvmao.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.common.SpKeys;
import com.hzy.tvmao.control.bean.ControlResponseBean;
import com.hzy.tvmao.model.legacy.api.IRCloudConstants;
import com.hzy.tvmao.model.legacy.api.data.EPGProgramData;
import com.hzy.tvmao.model.legacy.api.data.UIProgramData;
import com.hzy.tvmao.model.legacy.api.data.UIProgramData.CatItemData;
import com.hzy.tvmao.model.legacy.api.data.UIProgramData.ProgramItem;
import com.hzy.tvmao.utils.DataStoreUtil;
import com.kookong.app.data.ChannelData;
import com.kookong.app.data.DramaDetailData;
import com.kookong.app.data.DramaEpisodeData;
import com.kookong.app.data.ObjectCounter;
import com.kookong.app.data.PlayingTimeData.PlayingTime;
import com.kookong.app.data.ProgramData;
import com.kookong.app.data.ProgramData.PairProgram;
import com.kookong.app.data.StillsData;
import com.kookong.app.data.TvcsectionData;
import com.renvolor.TestState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import server.StubServer;

/**
 * The programme-data layer's public calls against the stand-in of its cloud (stubs/server, Epg*).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgramDataLayerTest {
	/**
	 * Started in setUp and stopped in tearDown; one test also stops it early to force failed
	 * requests.
	 */
	private StubServer server;

	/** Records what reaches the listener. */
	private static class Result implements IControlListener {
		String taskKey;
		ControlResponseBean response;
		/**
		 * Only onSuccess sets this, so an onError reply leaves it false while still filling in
		 * response.
		 */
		boolean success;

		@Override
		public void onSuccess(String taskKey, ControlResponseBean response) {
			this.taskKey = taskKey;
			this.response = response;
			this.success = true;
		}

		@Override
		public void onError(String taskKey, ControlResponseBean response) {
			this.taskKey = taskKey;
			this.response = response;
		}

		/** Waits for the reply, running the main looper that delivers it. */
		Result await() throws InterruptedException {
			// Polls up to 1000 times at 10 ms, about ten seconds, and idles the main looper each
			// round so posted listener calls run; it stops as soon as either callback has set
			// response.
			for (int i = 0; i < 1000 && response == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertNotNull("no reply reached the listener", response);
			return this;
		}

		<T> T data(Class<T> type) {
			// A failed reply fails the test here with the server's message; on success the payload
			// is cast, so a wrong type throws ClassCastException.
			assertTrue(response.msg, success);
			return type.cast(response.data);
		}
	}

	@Before
	public void setUp() throws Exception {
		// 10 o'clock here, so that "tomorrow" is the same day for the stand-in and the test
		TestState.clockAt(10);
		server = new StubServer();
		server.start(0);
		// The SDK is pointed at this server before init runs.
		IRCloudConstants.IR_URL = server.getBaseUrl();
		KookongSDK.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Today at hh:mm, as the requests send times. */
	private static String today(int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		// Calendar and SimpleDateFormat both use the default time zone that clockAt set, so
		// today(12, 30) gives the current local date followed by " 12:30"; the pattern drops the
		// seconds.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime());
	}

	@Test
	public void tvWallGroupsWhatIsOnByCategoryAndMergesAirings() throws Exception {
		Result result = new Result();
		TVWallDataControl.i().getTVWallProgramData(0, today(12, 30), result);
		UIProgramData ui = result.await().data(UIProgramData.class);
		assertEquals(TVWallDataControl.TASKKEY_GETPROGRAMDATA, result.taskKey);

		StringBuilder shown = new StringBuilder();
		for (CatItemData cat : ui.getCatItemDatas()) {
			for (ProgramItem item : cat.getProgramItemLists()) {
				// Each item becomes its first airing's name, "x" and its airing count, and each
				// category ends with "|", so a category with no items shows as a bare "|" in the
				// expected string.
				shown.append(item.getFirstItem().sn).append('x').append(item.getSingleDataList().size()).append(' ');
			}
			shown.append('|');
		}
		// Default order (综艺 新闻 财经 生活 科教 少儿 其他), then drama, movie, sports; most liked
		// first; a programme of two categories is in both; one airing on a channel and its HD twin
		// is one item, HD first.
		assertEquals("奔跑吧x1 非诚勿扰x1 快乐大本营x1 |新闻直播间x1 东方新闻x1 新闻夜线x1 |"
				+ "经济半小时x1 |今日说法x2 养生堂x1 |养生堂x1 |||||体育新闻x1 |",
				shown.toString());
		// Index 3 is the fourth group in the expected string, whose first item merges two airings;
		// that item's first airing must be on channel 101.
		CatItemData life = ui.getCatItemDatas().get(3);
		assertEquals(101, life.getProgramItemLists().get(0).getFirstItem().cid);
	}

	@Test
	public void sdkControlListsProgrammesOfLineupChannelAndProgramme() throws Exception {
		Result news = new Result();
		SDKControl.i().getPrograms(0, today(19, 15), "9", news);
		ProgramData newsData = news.await().data(ProgramData.class);
		StringBuilder news19 = new StringBuilder();
		for (PairProgram pp : newsData.pgs) {
			news19.append(pp.sn).append(',');
		}
		// Unlike the TV wall, this list keeps two airings with the same name as two entries.
		assertEquals("新闻直播间,东方新闻,新闻夜线,新闻联播,新闻联播,", news19.toString());

		// The lineup id is stored before the call, which is expected to return 11 programmes.
		DataStoreUtil.i().putString(SpKeys.KEY_CURRENT_LINEUP_ID, "7");
		Result now = new Result();
		SDKControl.i().getUiProgramData("1", today(19, 15), now);
		assertEquals(11, now.await().data(ProgramData.class).pgs.size());

		Result guide = new Result();
		// Asks for the guide from 18:00 to 20:00 today and expects exactly these three titles, in
		// this order.
		SDKControl.i().getProgramGuide(1, 1, today(18, 0), today(20, 0), guide);
		StringBuilder titles = new StringBuilder();
		for (PairProgram pp : guide.await().data(ProgramData.class).pgs) {
			titles.append(pp.sn).append(',');
		}
		assertEquals("今日说法,新闻联播,黄金剧场,", titles.toString());

		Result week = new Result();
		SDKControl.i().searchWeekProgram(1, "CN", 1, week);
		ProgramData tomorrow = week.await().data(ProgramData.class);
		assertEquals(5, tomorrow.pgs.size());
		PairProgram drama = tomorrow.pgs.get(4);
		assertEquals("黄金剧场", drama.sn);
		Calendar day = Calendar.getInstance();
		day.setTime(drama.cdate);
		Calendar expected = Calendar.getInstance();
		expected.add(Calendar.DAY_OF_MONTH, 1);
		// Tomorrow is today's Calendar plus one day, compared by DAY_OF_YEAR, and the airing must
		// start at hour 19.
		assertEquals(expected.get(Calendar.DAY_OF_YEAR), day.get(Calendar.DAY_OF_YEAR));
		assertEquals(19, day.get(Calendar.HOUR_OF_DAY));
		// Only a range is checked here; 40 is the episode count that getDramaBaseData reports for
		// this programme.
		assertTrue(drama.epi >= 1 && drama.epi <= 40);

		Result airings = new Result();
		SDKControl.i().searchProgram("2001", (short) 11, airings);
		EPGProgramData epg = airings.await().data(EPGProgramData.class);
		assertEquals(5, epg.epgs.size());
		// Starting at the epoch lets the first ordering check pass; each later airing must start
		// no earlier than the one before it and must end after the current time.
		Date previous = new Date(0);
		for (PlayingTime tv : epg.epgs) {
			assertTrue(tv.cedate.after(new Date()) && !tv.cdate.before(previous));
			previous = tv.cdate;
		}
	}

	@Test
	public void programDataControlGetsDetailsOfCatalogueProgrammes() throws Exception {
		// A fresh ProgramDataControl is made here, while the other controls are reached through
		// i().
		ProgramDataControl control = new ProgramDataControl();
		Result drama = new Result();
		control.getDramaBaseData("2001", drama);
		DramaDetailData detail = drama.await().data(DramaDetailData.class);
		assertEquals(ProgramDataControl.TASKKEY_GETDRAMABASEDATA, drama.taskKey);
		assertEquals("黄金剧场", detail.name);
		assertEquals(40, detail.epis);

		Result counter = new Result();
		control.getCountData("1001", (short) 12, counter);
		ObjectCounter count = counter.await().data(ObjectCounter.class);
		assertEquals(90, count.ilike);
		// Only a lower bound is checked for the play count.
		assertTrue(count.playCount >= 14);

		Result episode = new Result();
		control.getDramaEpiData("2001", 3, episode);
		DramaEpisodeData third = episode.await().data(DramaEpisodeData.class);
		assertEquals(3, third.epi);
		for (PairProgram pp : third.pgs) {
			assertEquals(3, pp.epi);
			// Every airing of episode 3 must have cid 1 or 101.
			assertTrue(pp.cid == 1 || pp.cid == 101);
		}

		Result sections = new Result();
		control.getTVShowSectionData("1013", sections);
		assertTrue(sections.await().data(TvcsectionData.class).sections.size() >= 7);

		Result stills = new Result();
		control.getStillsData("2001", (short) 11, stills);
		StillsData pics = stills.await().data(StillsData.class);
		assertEquals(5, pics.pics.size());

		Result picture = new Result();
		control.getObjectPicUrl("11", "2001", "m", picture);
		// For the arguments "11", "2001" and "m", the URL must be the server's base URL plus
		// "/m/pic/11/2001_m.jpg".
		assertEquals(server.getBaseUrl() + "/m/pic/11/2001_m.jpg", picture.await().data(String.class));

		Result search = new Result();
		control.getSearchChannelDataFromNet("cctv1", search);
		ChannelData channels = search.await().data(ChannelData.class);
		assertEquals(2, channels.chs.size());
		// Two channels match, and the second one is numbered 101.
		assertEquals(101, channels.chs.get(1).num);
	}

	@Test
	public void refusedOrFailedRequestsReachTheErrorPath() throws Exception {
		ProgramDataControl control = new ProgramDataControl();
		Result notAMovie = new Result();
		control.getMovieBaseData("2001", notAMovie);
		// await() still needs a response object, so a refused request must reach onError with a
		// message.
		notAMovie.await();
		assertEquals(false, notAMovie.success);
		assertEquals("no such programme", notAMovie.response.msg);

		Result noPicture = new Result();
		control.getObjectPicUrl("51", "9999", "m", noPicture);
		// A missing picture comes back with code 0 and no success.
		assertEquals(0, noPicture.await().response.code);
		assertEquals(false, noPicture.success);

		// With the server down, the requests get no answer, yet each must still end in onError
		// with a response, or await() fails.
		server.stop();
		Result offline = new Result();
		SDKControl.i().searchProgram("2001", (short) 11, offline);
		assertEquals(false, offline.await().success);
		Result guideOffline = new Result();
		SDKControl.i().getProgramGuide(1, 1, today(18, 0), today(20, 0), guideOffline);
		assertEquals(false, guideOffline.await().success);
	}
}
