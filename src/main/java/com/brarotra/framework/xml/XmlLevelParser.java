/*
 * Turns an XML level resource into an UpdateList: parse empties the ObjectCache, resets every
 * registered handler, then visits each start tag and hands it to the ElementHandler registered
 * under that tag name, keeping non-null results. Handlers must be registered before parse. Static
 * helpers read attributes and scale them to the screen.
 */
package com.brarotra.framework.xml;

import android.content.res.XmlResourceParser;

import com.brarotra.framework.cache.ObjectCache;
import com.brarotra.framework.render.Graphics;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlLevelParser {
	/**
	 * Read once when the class initializes, so Graphics must be ready by then, and later scale
	 * changes are not seen.
	 */
	public static final float scaledWidth = 0.9375f * Graphics.getInstance().getScaleX();
	public static final float scaledHeight = 0.9375f * Graphics.getInstance().getScaleY();

	private HashMap handlers;

	public static void requireStartTag(XmlResourceParser parser, String tagName) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, tagName);
	}

	/**
	 * Calls next before testing, so a parser already on a start tag moves past it; nested tags are
	 * visited too unless a handler advanced the parser beyond them. Returns false at the end of
	 * the document.
	 */
	public static boolean advanceToStartTag(XmlResourceParser xmlresourceparser) throws IOException, XmlPullParserException {
		int i = xmlresourceparser.getEventType();

		while (i != XmlPullParser.END_DOCUMENT) {
			i = xmlresourceparser.next();
			if (i == XmlPullParser.START_TAG)
				return true;
		}

		return false;
	}

	// Shifts a coordinate so that the 512-unit wide level is centered on the screen
	public static float centerOffset(float f) {
		// Example: a screen width of 800 with scaledHeight 1 adds (800 - 512) / 2 = 144.
		return f + (Graphics.getScreenWidth() - 512f * scaledHeight) * 0.5f;
	}

	public static float getFloatAttribute(XmlResourceParser xmlResourceParser, String name, float defaultValue) {
		return xmlResourceParser.getAttributeFloatValue(null, name, defaultValue);
	}

	public static float getScaledFloatAttribute(XmlResourceParser xmlResourceParser, String name) {
		return getFloatAttribute(xmlResourceParser, name, 0) * scaledHeight;
	}

	public static float getCenteredFloatAttribute(XmlResourceParser xmlResourceParser, String name) {
		return centerOffset(getFloatAttribute(xmlResourceParser, name, 0) * scaledHeight);
	}

	public static int getIntAttribute(XmlResourceParser xmlResourceParser, String name, int defaultValue) {
		return xmlResourceParser.getAttributeIntValue(null, name, defaultValue);
	}

	public static boolean getBooleanAttribute(XmlResourceParser xmlResourceParser, String name) {
		return xmlResourceParser.getAttributeBooleanValue(null, name, false);
	}

	private void resetHandlers() {
		Iterator iterator = handlers.values().iterator();
		do {
			if (!iterator.hasNext()) {
				return;
			}
			((ElementHandler) iterator.next()).reset();
		} while (true);
	}

	public XmlLevelParser() {
		handlers = new HashMap();
	}

	/**
	 * Exceptions are printed and the items built so far are returned; the parser is closed only
	 * when the document ends without error.
	 */
	public UpdateList parse(XmlResourceParser parser) {
		ObjectCache.getInstance().clear();
		resetHandlers();

		UpdateList ret = new UpdateList();
		try {
			while (advanceToStartTag(parser)) {
				ElementHandler elementHandler = findHandler(parser.getName());
				if (elementHandler != null) {
					Updatable item = elementHandler.createElement(parser);
					if (item != null) {
						ret.add(item);
					}
				}
			}
			parser.close();
		} catch (XmlPullParserException pullparserexception) {
			pullparserexception.printStackTrace();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		return ret;
	}

	/**
	 * A later handler with the same tag name replaces the earlier one.
	 */
	public void registerHandler(ElementHandler elementHandler) {
		handlers.put(elementHandler.getTagName(), elementHandler);
	}

	protected ElementHandler findHandler(String name) {
		if (handlers.containsKey(name)) {
			return (ElementHandler) handlers.get(name);
		}
		return null;
	}
}
