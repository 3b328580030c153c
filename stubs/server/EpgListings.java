// Stand-in for the programme SDK's cloud (see StubServer, EpgData): what airs when and where.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * m/programs (what airs at "time" on the lineup's channels, of TV wall category "catid" only if
 * sent; the stand-in has one lineup, all its channels), m/channelguide (a channel's airings
 * between "stime" and "etime"), m/weekprogram (a channel's airings on day "day", 0 today),
 * m/playingtime (the coming week's airings of programme "resid", "count" of them from "start")
 * and m/searchchannel (channels whose name holds "keyword"). Times are "yyyy-MM-dd HH:mm".
 */
public class EpgListings {
	private final EpgData data;

	EpgListings(StubServer server, EpgData data) {
		this.data = data;
		server.handle("m/programs", null, this::programs);
		server.handle("m/channelguide", null, this::channelGuide);
		server.handle("m/weekprogram", null, this::weekProgram);
		server.handle("m/playingtime", null, this::playingTime);
		server.handle("m/searchchannel", null, this::searchChannel);
	}

	/** An airing as the client's ProgramData.PairProgram reads it. */
	static Map<String, Object> pairProgram(EpgData.Airing airing) {
		Map<String, Object> pp = new LinkedHashMap<String, Object>();
		pp.put("cid", airing.channel.num);
		pp.put("sn", airing.title);
		pp.put("resId", airing.programme == null ? null : airing.programme.resId);
		pp.put("epi", airing.epi);
		pp.put("typeId", airing.programme == null ? 0 : airing.programme.typeId);
		pp.put("cate", airing.programme == null ? "" : airing.programme.cate);
		pp.put("flcate", airing.programme == null ? null : airing.programme.flcate);
		pp.put("ishd", airing.channel.hd ? 1 : 0);
		pp.put("ilike", airing.programme == null ? 0 : airing.programme.ilike);
		pp.put("cdate", airing.start);
		pp.put("cedate", airing.end);
		return pp;
	}

	private static String programData(long nowTime, List<EpgData.Airing> airings) {
		List<Object> pgs = new ArrayList<Object>();
		for (EpgData.Airing airing : airings) {
			pgs.add(pairProgram(airing));
		}
		Map<String, Object> programData = new LinkedHashMap<String, Object>();
		programData.put("nowTime", nowTime);
		programData.put("pgs", pgs);
		return EpgData.reply(programData);
	}

	private String programs(Request request) throws Exception {
		long time = EpgData.time(request.param("time"));
		String category = request.text("catid");
		List<EpgData.Airing> airings = new ArrayList<EpgData.Airing>();
		for (EpgData.Airing airing : data.airings(time, time + 1)) {
			if (category.isEmpty() || airing.programme != null
					&& ("," + airing.programme.flcate + ",").contains("," + category + ",")) {
				airings.add(airing);
			}
		}
		return programData(time, airings);
	}

	private List<EpgData.Airing> ofChannel(Request request, long from, long to) {
		int channel = Integer.parseInt(request.text("cid"));
		List<EpgData.Airing> airings = new ArrayList<EpgData.Airing>();
		for (EpgData.Airing airing : data.airings(from, to)) {
			if (airing.channel.num == channel) {
				airings.add(airing);
			}
		}
		return airings;
	}

	private String channelGuide(Request request) throws Exception {
		if (!data.channels.containsKey(Integer.valueOf(request.text("cid")))) {
			return EpgData.failure("no such channel");
		}
		long from = EpgData.time(request.param("stime"));
		return programData(System.currentTimeMillis(), ofChannel(request, from, EpgData.time(request.param("etime"))));
	}

	private String weekProgram(Request request) {
		if (!data.channels.containsKey(Integer.valueOf(request.text("cid")))) {
			return EpgData.failure("no such channel");
		}
		long now = System.currentTimeMillis();
		long day = EpgData.startOfDay(EpgData.startOfDay(now) + Integer.parseInt(request.text("day")) * EpgData.DAY + EpgData.DAY / 2);
		return programData(now, ofChannel(request, day, EpgData.startOfDay(day + EpgData.DAY + EpgData.DAY / 2)));
	}

	private String playingTime(Request request) {
		if (!data.catalogue.containsKey(request.text("resid"))) {
			return EpgData.failure("no such programme");
		}
		long now = System.currentTimeMillis();
		List<Object> tvs = new ArrayList<Object>();
		for (EpgData.Airing airing : data.airings(now, now + 7 * EpgData.DAY)) {
			if (airing.programme != null && airing.programme.resId.equals(request.text("resid"))) {
				Map<String, Object> tv = new LinkedHashMap<String, Object>();
				tv.put("cid", airing.channel.num);
				tv.put("chname", airing.channel.name);
				tv.put("ishd", airing.channel.hd ? 1 : 0);
				tv.put("epi", airing.epi);
				tv.put("cdate", airing.start);
				tv.put("cedate", airing.end);
				tvs.add(tv);
			}
		}
		int start = Math.min(Integer.parseInt(request.text("start")), tvs.size());
		int count = Integer.parseInt(request.text("count"));
		return EpgData.reply(Map.of("tvs", tvs.subList(start, Math.min(tvs.size(), start + count))));
	}

	private String searchChannel(Request request) {
		String keyword = request.text("keyword").toLowerCase();
		List<Object> found = new ArrayList<Object>();
		for (EpgData.Channel channel : data.channels.values()) {
			if (!keyword.isEmpty() && channel.name.toLowerCase().contains(keyword)) {
				Map<String, Object> ch = new LinkedHashMap<String, Object>();
				ch.put("cid", channel.num);
				ch.put("num", channel.num);
				ch.put("name", channel.name);
				found.add(ch);
			}
		}
		return EpgData.reply(Map.of("chs", found));
	}
}
