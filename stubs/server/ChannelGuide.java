// Stand-in for the app's server (see StubServer): the TV guide's channel lists and programmes.
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * channelList.do: action=getChannelsAndProgramsBetweenTime (region, name = the channel list,
 * beginTime, endTime as "yyyy-MM-dd HH:mm") answers the list's channels as
 * "number/name/title@start@end,..." with the programmes airing in that window (a channel with none
 * is "number/name"); action=getChannelLatestPrograms (channelName) answers "title@start" for the
 * channel's programmes from the start of today for seven days. Seed files: tv_channels.txt
 * ("region,list,number,name", "*" for any region or list) and tv_schedule.txt ("channel
 * name,HH:mm,HH:mm,title": a daily slot, ending the next day when the end is not after the start;
 * a channel named with 高清 airs the slots of the name without it).
 */
public class ChannelGuide {
	private static final String TIME = "yyyy-MM-dd HH:mm";

	private final List<String[]> channels = new ArrayList<String[]>();
	private final Map<String, List<String[]>> slots = new LinkedHashMap<String, List<String[]>>();

	ChannelGuide(StubServer server) {
		for (String line : server.seed("tv_channels.txt")) {
			channels.add(line.split(",", 4));
		}
		for (String line : server.seed("tv_schedule.txt")) {
			String[] slot = line.split(",", 4);
			slots.computeIfAbsent(slot[0], k -> new ArrayList<String[]>()).add(slot);
		}
		server.handle("channelList.do", "getChannelsAndProgramsBetweenTime", this::channelsBetween);
		server.handle("channelList.do", "getChannelLatestPrograms", this::latestPrograms);
	}

	private static final class Airing {
		String title;
		long start;
		long end;
	}

	/** The channel's airings that overlap [from, to), or that run at from when to is not after it. */
	private List<Airing> airings(String channel, long from, long to) {
		List<Airing> airings = new ArrayList<Airing>();
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(EpgData.startOfDay(from));
		day.add(Calendar.DAY_OF_MONTH, -1);
		for (; day.getTimeInMillis() < Math.max(to, from + 1); day.add(Calendar.DAY_OF_MONTH, 1)) {
			for (String[] slot : slots.getOrDefault(channel, List.of())) {
				Airing airing = new Airing();
				airing.title = slot[3];
				airing.start = at(day, slot[1], 0);
				airing.end = at(day, slot[2], 0);
				if (airing.end <= airing.start) {
					airing.end = at(day, slot[2], 1);
				}
				if (airing.start < Math.max(to, from + 1) && airing.end > from) {
					airings.add(airing);
				}
			}
		}
		airings.sort(Comparator.comparingLong(a -> a.start));
		return airings;
	}

	private static long at(Calendar day, String hourMinute, int nextDays) {
		Calendar time = (Calendar) day.clone();
		String[] parts = hourMinute.split(":");
		time.add(Calendar.DAY_OF_MONTH, nextDays);
		time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
		time.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
		return time.getTimeInMillis();
	}

	private static long parseTime(String text, long otherwise) throws ParseException {
		return text.isEmpty() ? otherwise : new SimpleDateFormat(TIME, Locale.US).parse(text).getTime();
	}

	private static String format(long time) {
		return new SimpleDateFormat(TIME, Locale.US).format(time);
	}

	private static boolean matches(String seeded, String asked) {
		return seeded.equals("*") || seeded.equals(asked);
	}

	private String channelsBetween(Request request) throws ParseException {
		long begin = parseTime(request.text("beginTime"), System.currentTimeMillis());
		long end = parseTime(request.text("endTime"), begin);
		List<String> lineup = new ArrayList<String>();
		for (String[] channel : channels) {
			if (matches(channel[0], request.text("region")) && matches(channel[1], request.text("name"))) {
				StringBuilder entry = new StringBuilder(channel[2] + "/" + channel[3]);
				String separator = "/";
				// an HD channel airs what its plain channel airs
				for (Airing airing : airings(channel[3].replace("高清", ""), begin, end)) {
					entry.append(separator).append(airing.title).append('@').append(format(airing.start)).append('@')
							.append(format(airing.end));
					separator = ",";
				}
				lineup.add(entry.toString());
			}
		}
		return Json.write(lineup);
	}

	private String latestPrograms(Request request) {
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(EpgData.startOfDay(today.getTimeInMillis()));
		long from = today.getTimeInMillis();
		today.add(Calendar.DAY_OF_MONTH, 7);
		List<String> programmes = new ArrayList<String>();
		for (Airing airing : airings(request.text("channelName"), from, today.getTimeInMillis())) {
			if (airing.start >= from) {
				programmes.add(airing.title + "@" + format(airing.start));
			}
		}
		return Json.write(programmes);
	}
}
