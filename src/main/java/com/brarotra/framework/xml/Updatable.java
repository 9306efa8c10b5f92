package com.brarotra.framework.xml;

/**
 * Anything that can be stepped once per frame by an UpdateList.
 */
public interface Updatable {
	public void update();
}
