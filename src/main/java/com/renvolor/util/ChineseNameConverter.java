package com.renvolor.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Puts an index key before each "id/name/..." brand entry: the name in upper-case pinyin without
 * tones ("GREE/格力/..." becomes "GELI/GREE/格力/..."), so that sorting the entries orders them by
 * pinyin and the first letter picks the index section. Characters that are not Chinese stay as
 * they are, upper-cased; anything but letters and digits is left out of the key.
 */
public class ChineseNameConverter {

	private static ChineseNameConverter instance;

	public static synchronized ChineseNameConverter getInstance() {
		if (instance == null) {
			instance = new ChineseNameConverter();
		}
		return instance;
	}

	public List<String> convert(List<String> entries) {
		List<String> result = new ArrayList<String>();
		for (String entry : entries) {
			String[] parts = entry.split("/");
			String name = parts.length > 1 ? parts[1] : parts[0];
			result.add(toPinyin(name) + "/" + entry);
		}
		return result;
	}

	private String toPinyin(String name) {
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char ch = name.charAt(i);
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch);
			String text = readings != null && readings.length > 0 ? readings[0]
					: String.valueOf(ch);
			for (int j = 0; j < text.length(); j++) {
				char c = text.charAt(j);
				if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
					// A reading ends with its tone digit, which is left out.
					if (readings != null && c >= '0' && c <= '9') {
						continue;
					}
					key.append(c);
				}
			}
		}
		return key.toString().toUpperCase(Locale.US);
	}
}
