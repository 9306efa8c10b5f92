/*
 * Drawn by RenderQueue each frame; getPriority selects its draw-order level.
 */
package com.brarotra.framework.render;

import javax.microedition.khronos.opengles.GL10;

public interface Renderable {

	Priority getPriority();
	void draw(GL10 gl, float deltaTime);
}
