// Stand-in for the programme SDK's cloud (see StubServer): the channels, the programme catalogue
// and the schedule that the Epg* endpoints answer from.
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers from the TV guide's seed data (see ChannelGuide): tv_channels.txt, of which the
 * channels seeded for any region make the one lineup (a channel's id is its number; a name with
 * 高清 is an HD channel airing the slots of the name without it), and tv_schedule.txt (daily
 * slots "channel name,HH:mm,HH:mm,title", ending the next day when the end is not after the
 * start); and from epg_catalogue.txt ("resId,typeId,title,cate,flcate,ilike,episodes,stills,
 * description": the programmes that have details, typeId 11 drama, 12 TV column, 13 sports, 51
 * movie). A programme with episodes shows episode (days since 2026-01-01 mod episodes) + 1 on a
 * day, so a drama moves on daily.
 */
public class EpgData {
	public static final long DAY = 24L * 60 * 60 * 1000;
	private static final long EPISODE_EPOCH = new Calendar.Builder().setDate(2026, 0, 1).build().getTimeInMillis();

	public static class Channel {
		public int num;
		public String name;
		public boolean hd;
	}

	public static class Programme {
		public String resId;
		public int typeId;
		public String name;
		public String cate;
		public String flcate;
		public int ilike;
		public int episodes;
		public int stills;
		public String desc;
	}

	public static class Airing {
		public Channel channel;
		public String title;
		/** null for a programme the catalogue doesn't hold */
		public Programme programme;
		public int epi;
		public long start;
		public long end;
	}

	private static class Slot {
		Channel channel;
		String title;
		int startMinute;
		int endMinute;
	}

	public final Map<Integer, Channel> channels = new LinkedHashMap<Integer, Channel>();
	public final Map<String, Programme> catalogue = new LinkedHashMap<String, Programme>();
	private final List<Slot> slots = new ArrayList<Slot>();

	public EpgData(StubServer server) {
		for (String line : server.seed("tv_channels.txt")) {
			String[] fields = line.split(",", 4);
			if (fields[0].equals("*")) {
				Channel channel = new Channel();
				channel.num = Integer.parseInt(fields[2].trim());
				channel.name = fields[3].trim();
				channel.hd = channel.name.contains("高清");
				channels.put(channel.num, channel);
			}
		}
		for (String line : server.seed("epg_catalogue.txt")) {
			String[] fields = line.split(",", 9);
			Programme programme = new Programme();
			programme.resId = fields[0].trim();
			programme.typeId = Integer.parseInt(fields[1].trim());
			programme.name = fields[2].trim();
			programme.cate = fields[3].trim();
			programme.flcate = fields[4].trim().replace(' ', ',');
			programme.ilike = Integer.parseInt(fields[5].trim());
			programme.episodes = Integer.parseInt(fields[6].trim());
			programme.stills = Integer.parseInt(fields[7].trim());
			programme.desc = fields[8].trim();
			catalogue.put(programme.resId, programme);
		}
		for (String line : server.seed("tv_schedule.txt")) {
			String[] fields = line.split(",", 4);
			for (Channel channel : channels.values()) {
				if (channel.name.replace("高清", "").equals(fields[0].trim())) {
					Slot slot = new Slot();
					slot.channel = channel;
					slot.startMinute = minutes(fields[1]);
					slot.endMinute = minutes(fields[2]);
					slot.title = fields[3].trim();
					slots.add(slot);
				}
			}
		}
	}

	private static int minutes(String hhmm) {
		String[] parts = hhmm.trim().split(":");
		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}

	public Programme programmeNamed(String name) {
		for (Programme programme : catalogue.values()) {
			if (programme.name.equals(name)) {
				return programme;
			}
		}
		return null;
	}

	/** The airings that overlap [from, to), by start time, then channel number. */
	public List<Airing> airings(long from, long to) {
		List<Airing> airings = new ArrayList<Airing>();
		for (long day = startOfDay(from) - DAY; day < to; day = startOfDay(day + DAY + DAY / 2)) {
			for (Slot slot : slots) {
				Airing airing = new Airing();
				airing.channel = slot.channel;
				airing.title = slot.title;
				airing.programme = programmeNamed(slot.title);
				airing.start = day + slot.startMinute * 60000L;
				airing.end = day + (slot.endMinute > slot.startMinute ? 0 : DAY) + slot.endMinute * 60000L;
				if (airing.programme != null && airing.programme.episodes > 0) {
					airing.epi = (int) (Math.floorDiv(day + DAY / 2 - EPISODE_EPOCH, DAY) % airing.programme.episodes) + 1;
				}
				if (airing.start < to && airing.end > from) {
					airings.add(airing);
				}
			}
		}
		Collections.sort(airings, new Comparator<Airing>() {
			@Override
			public int compare(Airing a, Airing b) {
				return a.start != b.start ? Long.compare(a.start, b.start) : Integer.compare(a.channel.num, b.channel.num);
			}
		});
		return airings;
	}

	/** The reply form of the programme cloud: [1, "ok", payload as JSON text]. */
	public static String reply(Object payload) {
		return Json.write(List.of(1, "ok", Json.write(payload)));
	}

	/** A refused request: [0, message]. */
	public static String failure(String message) {
		return Json.write(List.of(0, message));
	}

	/** Midnight (local time) of the day of time. */
	public static long startOfDay(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/** A "yyyy-MM-dd HH:mm" time of a request; now when it is empty. */
	public static long time(String text) throws ParseException {
		return text == null || text.isEmpty() ? System.currentTimeMillis()
				: new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
	}
}
