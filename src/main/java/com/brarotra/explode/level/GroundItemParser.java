/*
 * Reads only the first item under the GroundMItem tag and passes its raw TopUnit value to GameFlow
 * as the margin. This happens at parse time, not on update.
 */
package com.brarotra.explode.level;

import android.content.res.XmlResourceParser;

import com.brarotra.explode.flow.GameFlow;
import com.brarotra.framework.xml.ElementHandler;
import com.brarotra.framework.xml.Updatable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GroundItemParser implements Updatable, ElementHandler
{

	@Override
	public Updatable createElement(XmlResourceParser parser) throws IOException, XmlPullParserException
	{
		// If the container holds no item, the margin is left unchanged.
		if (parser.nextTag() == XmlPullParser.START_TAG)
		{
			ItemData item = new ItemData();
			item.parse(parser);
			GameFlow.getInstance().setMargin(item.top);
		}
		return this;
	}

	@Override
	public String getTagName()
	{
		return "GroundMItem";
	}

	@Override
	public void reset()
	{

	}

	@Override
	public void update()
	{

	}
}
