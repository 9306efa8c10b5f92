/*
 * A button drawn by an OESSprite kept in step with the node's scale, size and position; drawing is
 * skipped when disabled or hidden.
 */
package com.brarotra.framework.ui.button;

import com.brarotra.ndk.graphics.OESSprite;

import javax.microedition.khronos.opengles.GL10;

public abstract class GraphicButton extends Button
{
	protected OESSprite graphics = new OESSprite();
	protected int rotation;
	
	@Override
	public void setScale(float scale)
	{
		super.setScale(scale);
		graphics.setScale(scale);
	}
	
	public void setTexId(int texId)
	{
		graphics.setTexId(texId);
	}
	
	@Override
	public void draw(GL10 gl, float delta) 
	{
		if (!enabled || !visible) 
			return;
		graphics.draw();
		onDraw(gl, delta);
	}
	
	protected void onDraw(GL10 gl, float delta)
	{
	}
	
	public void setRotation(int rotation)
	{
		this.rotation = rotation;
	}
	
	@Override
	public void setSize(float width, float height)
	{
		super.setSize(width, height);
		// Sprite sizes and positions are truncated to ints, e.g. 10.7 becomes 10.
		graphics.setSize((int)width, (int)height);
	}
	
	@Override
	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		if (graphics != null)
			graphics.setPosition((int)worldX, (int)worldY);
	}
	
	@Override
	public void reset()
	{
		super.reset();
		// Undoes the press animation's scale on reset.
		setScale(1.0f);
	}
	
	public OESSprite getGraphics()
	{
		return graphics;
	}
}
