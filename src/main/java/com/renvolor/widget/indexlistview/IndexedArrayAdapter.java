/*
 * ArrayAdapter of strings that also acts as a SectionIndexer over the sections "#" and A to Z.
 * Items of the form "x/name/brandFlag" are shown by their middle part. getPositionForSection finds
 * the first item whose first character FuzzyMatcher matches the section, stepping back to earlier
 * sections when nothing matches. That position is what SectionScroller jumps to on touch.
 */
package com.renvolor.widget.indexlistview;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import com.renvolor.util.FuzzyMatcher;

import java.util.ArrayList;
import java.util.List;

public class IndexedArrayAdapter extends ArrayAdapter implements SectionIndexer {
	private String lastItem;
	/**
	 * Index 0 is "#", which stands for entries starting with a digit; indices 1 to 26 are the
	 * letters.
	 */
	private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * A copy of the constructor list; section lookup reads first characters from it, not from
	 * getItem.
	 */
	private List<String> items = new ArrayList<String>();

	public IndexedArrayAdapter(final Context context, final int resource, final List objects) {
		super(context, resource, objects);
		items.addAll(objects);
	}

	public String getItemName(final int position) {
		lastItem = (String) super.getItem(position);
		String name = lastItem;
		// Example: "a/Sony/brandFlag" shows as "Sony". A string with a slash must split into at
		// least three parts, or items[2] throws.
		if (lastItem.contains("/")) {
			final String[] items = lastItem.split("/");
			if (items[2].equals("brandFlag")) {
				name = items[1];
			}
		}
		return name;
	}

	@Override
	public Object getItem(final int position) {
		return getItemName(position);
	}

	@Override
	public int getPositionForSection(final int section) {
		// Falls back to earlier sections when no item starts with the requested one
		for (int i = section; (i) >= 0; i--) {
			for (int j = 0; j < getCount(); j++) {
				// Example: for section 3 ("C"), each item is tested against "C", then "B", then
				// "A", and last against the digits 0 to 9; position 0 is returned if nothing
				// matches.
				if (i == 0) {
					// For numeric section
					for (int k = 0; k <= 9; k++) {
						if (FuzzyMatcher.matches(String.valueOf(items.get(j).charAt(0)), String.valueOf(k))) {
							return j;
						}
					}
				} else if (FuzzyMatcher.matches(String.valueOf(items.get(j).charAt(0)),
						String.valueOf(alphabet.charAt(i)))) {
					return j;
				}
			}
		}

		return 0;
	}

	@Override
	public int getSectionForPosition(final int position) {
		// Every position reports section 0.
		return 0;
	}

	@Override
	public Object[] getSections() {
		final String[] sections = new String[alphabet.length()];
		for (int i = 0; i < alphabet.length(); i++) {
			sections[i] = String.valueOf(alphabet.charAt(i));
		}
		return sections;
	}

}
