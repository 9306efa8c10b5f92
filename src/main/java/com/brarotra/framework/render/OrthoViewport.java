/*
 * Orthographic 2D camera defined by a centre point and a zoom factor, where zoom is the number of
 * world units per screen pixel. applyOrtho rebuilds the projection as a zoom-scaled box around the
 * origin, and applyCamera translates the modelview matrix by the negative centre so that the
 * centre sits mid-screen. The first applyProjection centres the camera on half the screen size,
 * which makes world and pixel coordinates equal at zoom 1.
 */
package com.brarotra.framework.render;

import android.opengl.GLU;

import com.brarotra.framework.geometry.Vector2;

import javax.microedition.khronos.opengles.GL10;

public class OrthoViewport extends Viewport {

	private boolean initialized;
	private boolean boundsEnabled;
	private float minX, maxX, minY, maxY;
	
	private float zoom = 1;
	private float centerX, centerY;
	
	/**
	 * Ends in modelview mode without resetting that matrix, so setZoom keeps the camera
	 * translation.
	 */
	private void applyOrtho()
	{
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		
		float width = getScaledWidth();
		float height = getScaledHeight();
		float hWidth = width * 0.5f;
		float hHeight = height * 0.5f;
		
		// Bottom is +hHeight and top is -hHeight, so y grows downward, as it does in screen
		// coordinates.
		GLU.gluOrtho2D(gl, -hWidth, hWidth, hHeight, -hHeight);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}
	
	private void applyCamera()
	{
		gl.glLoadIdentity();
		gl.glTranslatef(-centerX, -centerY, 0);
	}

	@Override
	public float toWorldX(float screenX) {
		return (screenX - 0.5f * width) * zoom + centerX;
	}

	@Override
	public void applyProjection() {
		applyOrtho();
		if (!initialized)
		{
			// width and height are ints, so an odd size rounds down: a width of 481 centres at
			// 240.
			setCenter(width / 2, height / 2);
			initialized = true;
		}
		else
			applyCamera();
	}

	public void setCenter(float centerX, float centerY) {
		this.centerX = centerX;
		this.centerY = centerY;
		
		applyCamera();
		
		if (boundsEnabled)
		{
			minX = toWorldX(0);
			maxX = toWorldX(width);
			minY = toWorldY(0);
			maxY = toWorldY(height);
		}
	}

	public void applyZoomOffset(Vector2 p)
	{
		p.set(p.x - (p.x - width * 0.5f) * zoom, p.y - (p.y - height * 0.5f) * zoom);
	}

	public float getCenterX() {
		return centerX;
	}

	@Override
	public float toWorldY(float screenY) {
		return (screenY - 0.5f * height) * zoom + centerY;
	}

	// Point that stays fixed on screen when zooming from the current zoom
	public void getZoomPivot(Vector2 out)
	{
		// Solves toWorldX(s) == s. A width of 480, centre 240 and zoom 0.5 give (240 - 120) / 0.5
		// = 240; at zoom 1 the divisor is zero.
		out.x = (centerX - width * 0.5f * zoom) / (1 - zoom);
		out.y = (centerY - height * 0.5f * zoom) / (1 - zoom);
	}

	// Steps the zoom by step, clamping at target; returns true once target is reached
	public boolean zoomTowards(float step, float target)
	{
		// Zoom 1, step -0.25, target 0.5: the first call sets 0.75 and returns false, and the
		// second sets 0.5 and returns true.
		boolean reached = true;
		float next = zoom + step;
		if (step < 0 ? !(next <= target) : !(next >= target))
		{
			reached = false;
			target = next;
		}
		setZoom(target);
		return reached;
	}

	public float getCenterY() {
		return centerY;
	}

	@Override
	public float toScreenX(float worldX) {
		return (worldX - centerX) / zoom + 0.5f * width;
	}

	public void mapToWorld(Vector2 p)
	{
		p.set(toWorldX(p.x), toWorldY(p.y));
	}
	
	public float getZoom() {
		return zoom;
	}

	@Override
	public float toScreenY(float worldY) {
		return (worldY - centerY) / zoom + 0.5f * height;
	}
	
	public float getScaledWidth()
	{
		return zoom * width;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
		applyOrtho();
	}
	
	public float getScaledHeight()
	{
		return zoom * height;
	}
}
