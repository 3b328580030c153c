/*
 * Tests whether str appears as a consecutive run inside pattern, starting at the first pattern
 * character equal to str's first character.
 */
package com.renvolor.util;

public class FuzzyMatcher {
	private static boolean isWildcard(char ch) {
		return false;
	}

	private static boolean isPattern(char ch) {
		return false;
	}

	private static char normalize(char ch) {
		return ch;
	}

	/**
	 * Returns false for a null argument or for a str longer than pattern. The do-while reads
	 * charAt(0) before it tests any length, so str must be non-empty.
	 */
	public static boolean matches(String pattern, String str) {
		boolean matched = false;
		if (pattern != null && str != null) {
			if (str.length() <= pattern.length()) {
				int indexStr = 0;
				int indexPattern = 0;
				do {
					if (isWildcard(pattern.charAt(indexPattern))
							&& isPattern(str.charAt(indexStr))) {
						if (str.charAt(indexStr) == normalize(pattern
								.charAt(indexPattern))) {
							indexPattern++;
							indexStr++;
						} else {
							if (indexStr > 0)
							// the first pattern should be the substring
							{
								break;
							}
							indexPattern++;
						}
					} else {
						if (str.charAt(indexStr) == pattern.charAt(indexPattern)) {
							indexPattern++;
							indexStr++;
						} else {
							if (indexStr > 0)
							// the first pattern should be the substring
							{
								break;
							}
							indexPattern++;
						}
					}
				} while (indexPattern < pattern.length()
						&& indexStr < str.length());
				// True only if every character of str was consumed. With pattern "aab" and str
				// "ab", a matches, then b fails against a with indexStr at 1, so the result is
				// false; "xab" with "ab" gives true.
				if (indexStr == str.length()) {
					matched = true;
				} else {
					matched = false;
				}
			}
		}
		return matched;
	}
}
