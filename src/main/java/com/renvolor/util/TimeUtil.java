package com.renvolor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date-time text: "yyyy-MM-dd HH:mm" is the form stored as a device's last use (ExpertsAdapter
 * reads it back), sent to the programme server and shown; "yyyyMMddHHmmss" is the compact form
 * that conversation times are stored in.
 */
public class TimeUtil {

	private static final String DISPLAY_FORMAT = "yyyy-MM-dd HH:mm";
	private static final String COMPACT_FORMAT = "yyyyMMddHHmmss";

	public static String formatTime(Calendar calendar) {
		return new SimpleDateFormat(DISPLAY_FORMAT, Locale.US).format(calendar.getTime());
	}

	/**
	 * A compact "yyyyMMddHHmmss" time in the display form; text in another form comes back as it
	 * is.
	 */
	public static String formatTime(String compactTime) {
		SimpleDateFormat compact = new SimpleDateFormat(COMPACT_FORMAT, Locale.US);
		compact.setLenient(false);
		try {
			return new SimpleDateFormat(DISPLAY_FORMAT, Locale.US).format(compact.parse(compactTime));
		} catch (ParseException e) {
			return compactTime;
		}
	}

	/** The full time with seconds and milliseconds, for logs. */
	public static String formatCalendar(Calendar calendar) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(calendar.getTime());
	}
}
