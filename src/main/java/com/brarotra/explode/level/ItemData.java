/*
 * Holds the data for one level item. parse reads the item's integer attributes, each defaulting to
 * 0 when absent, then collects its nested Point children into a flat coordinate array. The parser
 * must be on an Item start tag when parse is called, and on return it sits on that item's end tag,
 * which the list loops in the item handlers depend on.
 */
package com.brarotra.explode.level;

import android.content.res.XmlResourceParser;

import com.brarotra.framework.xml.XmlLevelParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ItemData
{
	public int left;
	public int top;
	public int width;
	public int height;
	public int angle;
	public int headType1;
	public int headType2;
	public boolean solid;
	public float[] points;

	public void parse(XmlResourceParser parser) throws IOException, XmlPullParserException
	{
		XmlLevelParser.requireStartTag(parser, "Item");
		left = XmlLevelParser.getIntAttribute(parser, "LeftUnit", 0);
		top = XmlLevelParser.getIntAttribute(parser, "TopUnit", 0);
		width = XmlLevelParser.getIntAttribute(parser, "WidthUnit", 0);
		height = XmlLevelParser.getIntAttribute(parser, "HeightUnit", 0);
		angle = XmlLevelParser.getIntAttribute(parser, "AngleUnit", 0);
		headType1 = XmlLevelParser.getIntAttribute(parser, "HeadType1", 0);
		headType2 = XmlLevelParser.getIntAttribute(parser, "HeadType2", 0);
		solid = XmlLevelParser.getBooleanAttribute(parser, "IsSolid");

		// flat list of x, y pairs
		ArrayList<Float> coordinate = new ArrayList<Float>();
		while (parser.nextTag() == XmlPullParser.START_TAG)
		{
			XmlLevelParser.requireStartTag(parser, "Point");
			float x = XmlLevelParser.getCenteredFloatAttribute(parser, "X");
			float y = XmlLevelParser.getScaledFloatAttribute(parser, "Y");
			coordinate.add(x);
			coordinate.add(y);

			// Moves past the Point's end tag, so the next nextTag sees either another Point or the
			// Item end tag.
			parser.nextTag();
		}

		// Two Point children give a length-4 array of x0, y0, x1, y1; no points give an empty
		// array.
		points = new float[coordinate.size()];
		for (int index = 0; index < points.length; ++index)
		{
			points[index] = coordinate.get(index).floatValue();
		}
	}
}
