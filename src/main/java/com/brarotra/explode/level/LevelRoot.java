/*
 * Reads a level's ROOT element attributes into fields and applies them in two places. update()
 * pushes scale, grid size and target line into GameFlow, constructs the listed numbers of plain,
 * big and magnet bombs, and builds a BombGuard for each non-zero side margin. draw() repeats the
 * GameFlow setup and marks each non-zero margin with a red vertical line. Margins act as fractions
 * of the width: the left one is measured from the left edge, and the right one from the right edge
 * via 1 - margin.
 */
package com.brarotra.explode.level;

import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.brarotra.explode.bomb.BigBomb;
import com.brarotra.explode.bomb.BombGuard;
import com.brarotra.explode.bomb.MagnetBomb;
import com.brarotra.explode.bomb.PlainBomb;
import com.brarotra.explode.flow.GameFlow;
import com.brarotra.explode.ui.CanvasDrawable;
import com.brarotra.framework.render.Graphics;
import com.brarotra.framework.xml.ElementHandler;
import com.brarotra.framework.xml.Updatable;
import com.brarotra.framework.xml.XmlLevelParser;

public class LevelRoot implements CanvasDrawable, Updatable, ElementHandler
{
	private float unitLength;
	private int standardThick;
	private int smallBombs;
	private int bigBombs;
	private int magnetBombs;
	private float marginLeft;
	private float marginRight;
	private float targetLine;
	
	@Override
	public Updatable createElement(XmlResourceParser parser)
	{
		// StandardThick defaults to 2, and the bomb counts and margins default to 0, so an element
		// with no attributes spawns nothing and draws no margin lines. Returning this makes the
		// handler itself the Updatable that is run later.
		unitLength = XmlLevelParser.getScaledFloatAttribute(parser, "UnitLength");
		standardThick = XmlLevelParser.getIntAttribute(parser, "StandardThick", 2);
		smallBombs = XmlLevelParser.getIntAttribute(parser, "SmallBomb", 0);
		bigBombs = XmlLevelParser.getIntAttribute(parser, "BigBomb", 0);
		magnetBombs = XmlLevelParser.getIntAttribute(parser, "MagnetBomb", 0);
		marginLeft = XmlLevelParser.getFloatAttribute(parser, "MarginLeft", 0);
		marginRight = XmlLevelParser.getFloatAttribute(parser, "MarginRight", 0);
		targetLine = XmlLevelParser.getFloatAttribute(parser, "TargetLine", 0);
		
		return this;
	}

	@Override
	public String getTagName()
	{
		return "ROOT";
	}

	@Override
	public void reset()
	{		
	}

	@Override
	public void update()
	{
		// A unitLength of zero or less leaves GameFlow's current scale, grid size and target line
		// untouched.
		if (unitLength > 0)
		{
			GameFlow.getInstance().setScale(unitLength);
			GameFlow.getInstance().setGridSize(standardThick);
			GameFlow.getInstance().setTargetLine(targetLine);
		}
		
		// Each loop constructs one bomb per count and keeps no reference; a count of 0 or less
		// runs no iteration.
		for (int i = 0; i < smallBombs; i++)
		{
			new PlainBomb();
		}
		for (int i = 0; i < bigBombs; i++)
		{
			new BigBomb();
		}
		
		for (int i = 0; i < magnetBombs; i++)
		{
			new MagnetBomb();
		}
		
		if (marginLeft != 0)
		{
			// The true flag marks the left guard and false the right one; a margin of exactly 0
			// creates no guard on that side.
			new BombGuard(XmlLevelParser.centerOffset(marginLeft * 512 * XmlLevelParser.scaledHeight), true);			
		}
		
		if (marginRight != 0)
		{
			new BombGuard(XmlLevelParser.centerOffset((1 - marginRight) * 512 * XmlLevelParser.scaledHeight), false);			
		}		
	}

	@Override
	public void draw(Canvas canvas, float ratio)
	{
		// GameFlow is configured again on every draw, with the same guard as in update().
		if (unitLength > 0)
		{
			GameFlow.getInstance().setScale(unitLength);
			GameFlow.getInstance().setGridSize(standardThick);
			GameFlow.getInstance().setTargetLine(targetLine);
		}
		
		Paint paint = new Paint();
		paint.setStrokeWidth(2);
		paint.setColor(Color.RED);
		
		// With a 480-pixel screen width and a ratio of 1, a left margin of 0.1 gives x = 48, and a
		// right margin of 0.1 gives x = 480 * 0.9 = 432. Each line spans 15% to 85% of the canvas
		// height.
		if (marginLeft != 0)
		{
			float x = marginLeft * Graphics.getScreenWidth() * ratio;
			canvas.drawLine(x, canvas.getHeight() * 0.15f, x, canvas.getHeight() * 0.85f, paint);
		}
		
		if (marginRight != 0)
		{
			float x = Graphics.getScreenWidth() * (1 - marginRight) * ratio;
			canvas.drawLine(x, canvas.getHeight() * 0.15f, x, canvas.getHeight() * 0.85f, paint);
		}
	}
}
