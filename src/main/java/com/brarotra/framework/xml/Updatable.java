package com.brarotra.framework.xml;

/**
 * A parsed level element; UpdateList.update runs it once, when the level starts.
 */
public interface Updatable {
	public void update();
}
