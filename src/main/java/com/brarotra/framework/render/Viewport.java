/*
 * Base class for cameras: setup stores the surface size and the GL10, then calls applyProjection,
 * which subclasses implement using those fields.
 */
package com.brarotra.framework.render;

import javax.microedition.khronos.opengles.GL10;

public abstract class Viewport {

	protected int width;
	protected int height;
	
	protected GL10 gl;
	
	public abstract float toWorldX(float screenX);
	public abstract void applyProjection();
	public abstract float toWorldY(float screenY);
	public abstract float toScreenX(float worldX);
	public abstract float toScreenY(float worldY);
	
	public void setup(int width, int height, GL10 gl)
	{
		this.width = width;
		this.height = height;
		this.gl = gl;
		
		applyProjection();
	}
}
