/*
 * Builds one kind of element: XmlLevelParser picks a handler by getTagName, resets it before each
 * parse and calls createElement at each matching start tag.
 */
package com.brarotra.framework.xml;

import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public interface ElementHandler {
	
	public void reset();
	
	public Updatable createElement(XmlResourceParser xmlresourceparser) throws IOException, XmlPullParserException;
	
	public String getTagName();
}
