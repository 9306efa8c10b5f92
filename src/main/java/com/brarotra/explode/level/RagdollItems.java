/*
 * Holds ragdoll placements read from the item list under the RagdollMItem tag and, on each update,
 * creates one Ragdoll per stored item. Parsing uses the same loop as the brick handler and clears
 * the list first, so each parse replaces the earlier items. Every ragdoll gets a newly built spec,
 * a position from the item's scaled left and top units plus the ground height, and a random
 * rotation.
 */
package com.brarotra.explode.level;

import android.content.res.XmlResourceParser;

import com.blowup.master.R;
import com.brarotra.explode.catcher.ragdoll.Ragdoll;
import com.brarotra.explode.catcher.ragdoll.RagdollSpec;
import com.brarotra.explode.catcher.ragdoll.ShapeSpec;
import com.brarotra.explode.flow.GameFlow;
import com.brarotra.framework.geometry.MathUtils;
import com.brarotra.framework.geometry.Vector2;
import com.brarotra.framework.render.atlas.AtlasManager;
import com.brarotra.framework.xml.ElementHandler;
import com.brarotra.framework.xml.Updatable;
import com.brarotra.framework.xml.XmlLevelParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RagdollItems implements Updatable, ElementHandler
{
	private ArrayList<ItemData> items = new ArrayList<ItemData>();

	private void spawnRagdoll(ItemData item)
	{
		// y is raised by the ground height, in the same way as spawned bricks.
		Vector2 offset = new Vector2(XmlLevelParser.centerOffset(item.left * GameFlow.getInstance().getScale()), item.top * GameFlow.getInstance().getScale()
				+ GameFlow.getInstance().getGroundY());
		Ragdoll ragdoll = new Ragdoll(createRagdollSpec());
		ragdoll.setPosition(offset.x, offset.y);
		// Random angle in radians between 0 and 2π.
		ragdoll.setRotation(MathUtils.randomFloat(0f, 2 * (float) Math.PI));
	}

	private static RagdollSpec createRagdollSpec()
	{
		ShapeSpec head = new ShapeSpec(R.array.altas1_head, 20, 20, 16, 16);
		ShapeSpec body = new ShapeSpec(R.array.altas1_body, 20, 20, 10, 20);
		ShapeSpec arm1 = new ShapeSpec(R.array.altas1_arm1, 10, 10, 2, 10);
		ShapeSpec arm2 = new ShapeSpec(R.array.altas1_arm2, 20, 20, 2, 10);
		ShapeSpec leg1 = new ShapeSpec(R.array.altas1_leg1, 10, 10, 2, 10);
		ShapeSpec leg2 = new ShapeSpec(R.array.altas1_leg2, 10, 10, 2, 10);
		// The texture id is loaded through the arm1 array and shared by the whole spec; each spawn
		// builds new ShapeSpecs.
		return new RagdollSpec(AtlasManager.getInstance().loadTextureId(R.array.altas1_arm1), head, body, arm1, arm2, leg1, leg2);
	}

	@Override
	public Updatable createElement(XmlResourceParser parser) throws IOException, XmlPullParserException
	{
		items.clear();
		// Stops at the container's end tag, because each parse leaves the parser on its own item's
		// end tag.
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
		return "RagdollMItem";
	}

	@Override
	public void update()
	{
		for (ItemData item : items)
			spawnRagdoll(item);
	}

	@Override
	public void reset()
	{

	}
}
