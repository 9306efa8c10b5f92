/*
 * Holds a level's bricks, read from the item list under the BrickMItem tag, and uses them in two
 * ways: draw renders each brick as a coloured line, and update spawns a Slope for each brick. Both
 * paths use getBrickLength and getBrickOffset, so the drawn line and the spawned slope start from
 * the same scaled position and have the same length. Until createElement has run, the list is
 * empty and both paths do nothing.
 */
package com.brarotra.explode.level;

import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.brarotra.explode.bomb.Slope;
import com.brarotra.explode.flow.GameFlow;
import com.brarotra.explode.ui.CanvasDrawable;
import com.brarotra.framework.geometry.PolygonUtils;
import com.brarotra.framework.geometry.Vector2;
import com.brarotra.framework.xml.ElementHandler;
import com.brarotra.framework.xml.Updatable;
import com.brarotra.framework.xml.XmlLevelParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BrickItems implements CanvasDrawable, Updatable, ElementHandler
{
	/**
	 * Filled by createElement and cleared there first, so parsing a new level replaces the old
	 * bricks instead of adding to them.
	 */
	private ArrayList<ItemData> bricks = new ArrayList<ItemData>();

	private void drawItem(Canvas canvas, float scale, ItemData item, Paint paint)
	{
		// Solid bricks are drawn grey and all others tan.
		if (item.solid)
			paint.setColor(0xFF7E7E7E);
		else
			paint.setColor(0xFFD9AD82);
		float length = getBrickLength(item) * scale;
		Vector2 offset = getBrickOffset(item);
		float startX = offset.x * scale;
		float startY = offset.y * scale;
		// Rotating (length, 0) by 135 degrees gives x = -length/√2, so moving the start right by
		// length/√2 makes the line end at the unshifted offset x.
		if (item.angle == 3)
			startX = (float) (startX + length / Math.sqrt(2));
		Vector2 endVector = new Vector2(length, 0f);
		// each angle unit is 45 degrees
		endVector.rotate(item.angle * (float) Math.PI * 0.25f);
		canvas.drawLine(startX, startY, startX + endVector.x, startY + endVector.y, paint);
	}

	private void spawnBrick(ItemData item)
	{
		float length = getBrickLength(item);
		Vector2 offset = getBrickOffset(item);
		float groundY = GameFlow.getInstance().getGroundY();
		// Spawned bricks are raised by the ground height, and the points are shifted down by the
		// same amount so the polygon stays relative to the offset.
		offset.add(0f, groundY);
		// item.points.length / 2 is the number of x, y pairs, and angle units become degrees, so
		// unit 3 gives 135.
		Slope slope = new Slope(PolygonUtils.translate(item.points, item.points.length / 2, 0f, -groundY), length, item.height
				* GameFlow.getInstance().getScale(), offset, item.angle * 45, item.headType1, item.headType2, item.solid);
		slope.spawn();
	}

	private Vector2 getBrickOffset(ItemData item)
	{
		Vector2 offset = new Vector2(XmlLevelParser.centerOffset(item.left * GameFlow.getInstance().getScale()), item.top * GameFlow.getInstance().getScale());
		// Horizontal bricks move down half a grid cell and angle-2 bricks move right half a cell;
		// diagonal bricks keep the raw offset.
		if (item.angle == 0)
		{
			offset.add(0f, GameFlow.getInstance().getGridPixelSize() * 0.5f);
		}
		else if (item.angle == 2)
		{
			offset.add(GameFlow.getInstance().getGridPixelSize() * 0.5f, 0f);
		}
		return offset;
	}

	private float getBrickLength(ItemData item)
	{
		// For width 2 at scale s this is 2s, or about 2.83s for a diagonal.
		float length = item.width * GameFlow.getInstance().getScale();
		// diagonal bricks span the square's diagonal
		if (item.angle == 1 || item.angle == 3)
			length = (float) (length * Math.sqrt(2));
		return length;
	}

	@Override
	public Updatable createElement(XmlResourceParser parser) throws IOException, XmlPullParserException
	{
		bricks.clear();
		// Each ItemData.parse stops on its own end tag, so nextTag lands either on the next item
		// or on the container's end tag, which ends the loop.
		while (parser.nextTag() == XmlPullParser.START_TAG)
		{
			ItemData item = new ItemData();
			item.parse(parser);
			bricks.add(item);
		}
		return this;
	}

	@Override
	public String getTagName()
	{
		return "BrickMItem";
	}

	@Override
	public void update()
	{
		// Each call spawns a new Slope for every stored brick.
		for (ItemData item : bricks)
			spawnBrick(item);
	}

	@Override
	public void reset()
	{

	}

	@Override
	public void draw(Canvas canvas, float scale)
	{
		Paint paint = new Paint();
		paint.setStrokeWidth(2);
		for (ItemData item : bricks)
			drawItem(canvas, scale, item, paint);
	}
}
