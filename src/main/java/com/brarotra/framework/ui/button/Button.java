/*
 * Base for a touchable scene node: hitTest decides whether a point falls on it, and press runs the
 * subclass's activate, notifies the release listener and posts a Button event when sound is
 * enabled. A press is accepted only while enabled, not already pressed, holding a click listener
 * and in Ready state; reset returns it to Ready.
 */
package com.brarotra.framework.ui.button;

import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.BaseNode;

public abstract class Button extends BaseNode implements Activatable
{
	protected boolean pressed;
	protected ButtonState state = ButtonState.Unknown;
	protected boolean soundEnabled = true;
	protected boolean enabled = true;
	protected boolean touchable = true;
	protected float hitScale = 1.0f;
	protected boolean visible = true;
	protected float layer;
	
	protected Attachable postListener;
	protected Attachable clickListener;
	
	public void setClickListener(Attachable clickListener) 
	{
		this.clickListener = clickListener;
	}
	
	public void setEnabled(boolean flag) 
	{
		enabled = flag;
	}
	
	public void setSoundEnabled(boolean flag) 
	{
		soundEnabled = flag;
	}
	
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}
	
	public boolean isVisible()
	{
		return visible;
	}
	
	public void setLayer(float layer)
	{
		this.layer = layer;
	}
	
	public void setHitScale(float hitScale)
	{
		this.hitScale = hitScale;
	}
	
	public boolean hitTest(float x1, float y1) 
	{
		boolean ret = false;
		if (!enabled || !touchable || !visible)
			return false;

		// Doubling the offset compares it to the full width, so the hit box spans half a width
		// each way, scaled by hitScale; e.g. width 100 and hitScale 1.2 hit when the x offset is
		// under 60.
		float xx = (worldX - x1) * 2.0f / hitScale;
		float yy = (worldY - y1) * 2.0f / hitScale;
		
		if (-width < xx && xx < width && -height < yy && yy < height)
			ret = true;
		
		return ret;
	}
	
	public void reset() 
	{
		state = ButtonState.Ready;
		pressed = false;
	}
	
	public void fireClick()
	{
		if (clickListener != null)
			clickListener.onNotify(this);
	}
	
	public void fireRelease()
	{
		if (postListener != null)
			postListener.onNotify(this);
	}
	
	public boolean isEnabled() 
	{
		return enabled;
	}
	
	public void press()
	{
		if (!enabled || pressed)
			return;
		
		if (!isPressable()) 
			return;
		
		pressed = true;
		activate();
		fireRelease();
		if (soundEnabled) 
			EventDispatcher.getInstance().post(EventType.Button);
	}
	
	public boolean isPressable()
	{
		return clickListener != null && state.equals(ButtonState.Ready);
	}
}
