/*
 * On the first call to either getter, fetches the int array that IndexScanner.getIntsByPrefix
 * gives for the class and prefix with a PrefixComparator, then keeps it. getIndices returns that
 * cached array itself, so changes to it persist.
 */
package com.brarotra.framework.xml;

import com.brarotra.framework.util.IndexScanner;

import java.util.Comparator;

public class ResourceIndex {
	private final Class resourceClass;
	private final String prefix;
	private final Comparator comparator;
	private int[] indices;

	public ResourceIndex(Class resourceClass, String prefix) {
		this.resourceClass = resourceClass;
		this.prefix = prefix;
		comparator = new PrefixComparator(this, prefix);
	}

	public int[] getIndices() {
		if (indices == null) {
			indices = IndexScanner.getIntsByPrefix(resourceClass, prefix, comparator);
		}

		return indices;
	}

	public int getCount() {
		if (indices == null) {
			indices = IndexScanner.getIntsByPrefix(resourceClass, prefix, comparator);
		}

		return indices.length;
	}
}
