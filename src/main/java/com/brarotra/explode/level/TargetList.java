/*
 * Collects the child items of a target-list element during parsing, then on update() creates one
 * ExplodeTarget per item. x is centerOffset(left * scale) and y is top * scale + groundY. Both
 * values are read from GameFlow when update() runs, so the scale must already be set by then, for
 * example by LevelRoot.update when UnitLength > 0.
 */
package com.brarotra.explode.level;

import android.content.res.XmlResourceParser;

import com.brarotra.explode.bomb.ExplodeTarget;
import com.brarotra.explode.flow.GameFlow;
import com.brarotra.framework.geometry.Vector2;
import com.brarotra.framework.xml.ElementHandler;
import com.brarotra.framework.xml.Updatable;
import com.brarotra.framework.xml.XmlLevelParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TargetList implements Updatable, ElementHandler
{
	private ArrayList<ItemData> items = new ArrayList<ItemData>();
	
	private void addTarget(ItemData itemData)
	{
		// With left 2, top 3, scale 40 and groundY 100, the target sits at x = centerOffset(80)
		// and y = 220.
		Vector2 position = new Vector2(XmlLevelParser.centerOffset(itemData.left * GameFlow.getInstance().getScale()), itemData.top * GameFlow.getInstance().getScale()
				+ GameFlow.getInstance().getGroundY());
		new ExplodeTarget(position.x, position.y);
	}

	@Override
	public Updatable createElement(XmlResourceParser parser) throws IOException, XmlPullParserException
	{
		// Clearing first means that parsing the element again replaces the old items instead of
		// appending to them.
		items.clear();
		// Reads one child per START_TAG and stops at the first END_TAG. Each ItemData.parse call
		// must leave the parser at that child's end so the next nextTag() lands on a sibling.
		while (parser.nextTag() == XmlPullParser.START_TAG)
		{
			ItemData item = new ItemData();
			item.parse(parser);
			items.add(item);
		}
		
		return this;
	}

	@Override
	public String getTagName()
	{
		return "TargetMItem";
	}

	@Override
	public void reset()
	{
		
	}

	@Override
	public void update()
	{
		for (ItemData item : items)
		{
			addTarget(item);
		}
	}
}
