/*
 * Orders Objects as Strings using String.compareTo, which is case-sensitive and compares UTF-16
 * code units. A non-String argument throws ClassCastException.
 */
package com.renvolor.identify;

import java.util.Comparator;

class StringComparator implements Comparator {
	final ChooseBrandFragment fragment;
	StringComparator(ChooseBrandFragment fragment) { this.fragment = fragment; }
	public int compareStrings (String left, String right) {
	return left.compareTo(right);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
	  return compareStrings((String)lhs, (String)rhs);
	}

}
