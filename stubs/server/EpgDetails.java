// Stand-in for the programme SDK's cloud (see StubServer, EpgData): the programmes' details.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * For programme "resid" of the catalogue: m/counter (likes, and airings in the coming week),
 * m/objecthead, m/drama, m/sport, m/movie and m/tvcolumn (its details; each only for its own
 * kind), m/tvcsection (a TV column's dated sections in the coming week, of month "month"
 * ("yyyy-MM") only if sent), m/dramaepi (the coming week's airings of episode "epi"), m/stills
 * ("count" still addresses from "start", 0: all) and m/picurl (the address of its picture of
 * "size"). An unknown programme is refused.
 */
public class EpgDetails {
	private static final int DRAMA = 11;
	private static final int TVCOLUMN = 12;
	private static final int SPORT = 13;
	private static final int MOVIE = 51;

	private final EpgData data;

	EpgDetails(StubServer server, EpgData data) {
		this.data = data;
		server.handle("m/counter", null, this::counter);
		server.handle("m/objecthead", null, request -> details(request, 0));
		server.handle("m/drama", null, request -> details(request, DRAMA));
		server.handle("m/sport", null, request -> details(request, SPORT));
		server.handle("m/movie", null, request -> details(request, MOVIE));
		server.handle("m/tvcolumn", null, request -> details(request, TVCOLUMN));
		server.handle("m/tvcsection", null, this::sections);
		server.handle("m/dramaepi", null, this::episode);
		server.handle("m/stills", null, this::stills);
		server.handle("m/picurl", null, this::pictureUrl);
	}

	private List<EpgData.Airing> comingAirings(EpgData.Programme programme) {
		long now = System.currentTimeMillis();
		List<EpgData.Airing> airings = new ArrayList<EpgData.Airing>();
		for (EpgData.Airing airing : data.airings(now, now + 7 * EpgData.DAY)) {
			if (airing.programme == programme) {
				airings.add(airing);
			}
		}
		return airings;
	}

	private String counter(Request request) {
		EpgData.Programme programme = data.catalogue.get(request.text("resid"));
		if (programme == null) {
			return EpgData.failure("no such programme");
		}
		Map<String, Object> counter = new LinkedHashMap<String, Object>();
		counter.put("resId", programme.resId);
		counter.put("typeId", programme.typeId);
		counter.put("ilike", programme.ilike);
		counter.put("playCount", comingAirings(programme).size());
		return EpgData.reply(counter);
	}

	/** kind 0: any programme. */
	private String details(Request request, int kind) {
		EpgData.Programme programme = data.catalogue.get(request.text("resid"));
		if (programme == null || kind != 0 && programme.typeId != kind) {
			return EpgData.failure("no such programme");
		}
		Map<String, Object> details = new LinkedHashMap<String, Object>();
		details.put("resId", programme.resId);
		details.put("typeId", programme.typeId);
		details.put("name", programme.name);
		details.put("cate", programme.cate);
		details.put("desc", programme.desc);
		details.put("epis", programme.episodes);
		return EpgData.reply(details);
	}

	private String sections(Request request) {
		EpgData.Programme programme = data.catalogue.get(request.text("resid"));
		if (programme == null || programme.typeId != TVCOLUMN) {
			return EpgData.failure("no such programme");
		}
		List<Object> sections = new ArrayList<Object>();
		for (EpgData.Airing airing : comingAirings(programme)) {
			if (request.text("month").isEmpty()
					|| new SimpleDateFormat("yyyy-MM").format(new Date(airing.start)).equals(request.text("month"))) {
				Map<String, Object> section = new LinkedHashMap<String, Object>();
				section.put("epi", airing.epi);
				section.put("cdate", airing.start);
				sections.add(section);
			}
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("resId", programme.resId);
		reply.put("sections", sections);
		return EpgData.reply(reply);
	}

	private String episode(Request request) {
		EpgData.Programme programme = data.catalogue.get(request.text("resid"));
		int epi = Integer.parseInt(request.text("epi"));
		if (programme == null || programme.typeId != DRAMA || epi < 1 || epi > programme.episodes) {
			return EpgData.failure("no such episode");
		}
		List<Object> pgs = new ArrayList<Object>();
		for (EpgData.Airing airing : comingAirings(programme)) {
			if (airing.epi == epi) {
				pgs.add(EpgListings.pairProgram(airing));
			}
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("resId", programme.resId);
		reply.put("epi", epi);
		reply.put("pgs", pgs);
		return EpgData.reply(reply);
	}

	private String stills(Request request) {
		EpgData.Programme programme = data.catalogue.get(request.text("resid"));
		if (programme == null) {
			return EpgData.failure("no such programme");
		}
		int start = Integer.parseInt(request.text("start"));
		int count = Integer.parseInt(request.text("count"));
		List<Object> pics = new ArrayList<Object>();
		for (int i = start + 1; i <= programme.stills && (count == 0 || i <= start + count); i++) {
			pics.add(request.server.getBaseUrl() + "/m/stills/" + programme.resId + "_" + i + ".jpg");
		}
		return EpgData.reply(Map.of("pics", pics));
	}

	private String pictureUrl(Request request) {
		EpgData.Programme programme = data.catalogue.get(request.text("resid"));
		if (programme == null) {
			return EpgData.failure("no such programme");
		}
		return Json.write(List.of(1, "ok", request.server.getBaseUrl() + "/m/pic/" + programme.typeId + "/"
				+ programme.resId + "_" + request.text("size") + ".jpg"));
	}
}
