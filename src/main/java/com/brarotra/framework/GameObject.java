/*
 * Base for game and HUD elements that routes touches to down, up and move hooks and skips updates
 * while disabled. onTouch ignores every other action type. The default layer is HIGH. draw,
 * update, handleEvent and onReset do nothing here, and draw is not gated by the disabled flag.
 */
package com.brarotra.framework;

import android.view.MotionEvent;

import com.brarotra.framework.events.Event;
import com.brarotra.framework.observers.EventedObject;
import com.brarotra.framework.render.Priority;
import com.brarotra.framework.touch.TouchListener;

import javax.microedition.khronos.opengles.GL10;

public class GameObject extends EventedObject implements TouchListener
{
	private boolean disabled;
	
	public GameObject()
	{
		setLayer(Priority.HIGH);
	}
	
	@Override
	public void handleEvent(Event event)
	{
		
	}
	
	@Override
	public void onTouch(int x, int y, int action)
	{
		// A disabled object ignores every touch action.
		if (disabled)
			return;
		
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			onDown(x, y);
			break;
			
		case MotionEvent.ACTION_UP:
			onUp(x, y);
			break;
			
		case MotionEvent.ACTION_MOVE:
			onMove(x, y);
			break;
		}
	}
	
	protected void onMove(int x, int y)
	{
		
	}

	protected void onUp(int x, int y)
	{
		
	}

	protected void onDown(int x, int y)
	{
		
	}
	
	/**
	 * Callers such as GameOverlay use this so that disabled panels do not advance.
	 */
	public void updateIfEnabled(float deltaTime)
	{
		if (!disabled)
			update(deltaTime);
	}
	
	protected void update(float deltaTime)
	{
		
	}
	
	@Override
	public void draw(GL10 gl, float deltaTime)
	{
		
	}
	
	public boolean isDisabled()
	{
		return disabled;
	}

	public void setDisabled(boolean disabled)
	{
		this.disabled = disabled;
	}

	public void onReset()
	{
		
	}

}
