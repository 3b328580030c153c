package com.hzy.tvmao.utils;

import java.util.Arrays;

/**
 * Text helpers for the IR field values: integer lists and left padding.
 */
public class StringUtil {

	/**
	 * Comma-separated integers, as in "0,1,2".
	 */
	public static int[] parseIntArray(String text) {
		return parseIntArray(text, ",");
	}

	/**
	 * Splits text on the regex and parses each piece, blank pieces skipped. Null text gives null.
	 */
	public static int[] parseIntArray(String text, String regex) {
		if (text == null) {
			return null;
		}
		String[] items = text.trim().split(regex);
		int[] values = new int[items.length];
		int count = 0;
		for (String item : items) {
			if (item.trim().length() > 0) {
				values[count++] = Integer.parseInt(item.trim());
			}
		}
		return Arrays.copyOf(values, count);
	}

	/**
	 * Puts pad characters before text until it is length characters long.
	 */
	public static String padStart(String text, int length, char pad) {
		StringBuilder builder = new StringBuilder();
		for (int i = text.length(); i < length; i++) {
			builder.append(pad);
		}
		return builder.append(text).toString();
	}
}
