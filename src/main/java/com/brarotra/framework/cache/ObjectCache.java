/*
 * A single eagerly built instance owns a raw list; XmlLevelParser.parse empties it before each
 * level parse.
 */
package com.brarotra.framework.cache;

import java.util.ArrayList;

public class ObjectCache {
	private static ObjectCache instance = new ObjectCache();
	private ArrayList items;
	
	public static ObjectCache getInstance() {
		return instance;
	}
	
	private ObjectCache() {
		items = new ArrayList();
	}

	public void clear() {
		items.clear();
	}
}
