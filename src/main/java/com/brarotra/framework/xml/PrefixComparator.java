/*
 * Orders names by the number after a prefix, so level10 follows level9, unlike plain text order.
 */
package com.brarotra.framework.xml;

import java.util.Comparator;

class PrefixComparator implements Comparator {
	private final String prefix;
	final ResourceIndex owner;

	PrefixComparator(ResourceIndex resourceIndex, String prefix) {
		owner = resourceIndex;
		this.prefix = prefix;
	}

	/**
	 * Names are lowercased but the prefix is not, so only a lowercase prefix can match; a name
	 * lacking it compares equal to anything, and a non-numeric tail falls back to text order.
	 */
	public int comparePrefixedNumbers(String name1, String name2) {
		name1 = name1.toLowerCase();
		name2 = name2.toLowerCase();

		int l1 = name1.indexOf(prefix);
		int l2 = name2.indexOf(prefix);

		if (l1 >= 0 && l2 >= 0) {
			l1 += prefix.length();
			l2 += prefix.length();

			name1 = name1.substring(l1);
			name2 = name2.substring(l2);

			try {
				return Integer.parseInt(name1) - Integer.parseInt(name2);
			} catch (NumberFormatException nfexception) {
				return name1.compareTo(name2);
			}
		}

		return 0;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return comparePrefixedNumbers((String) arg0, (String) arg1);
	}
}
