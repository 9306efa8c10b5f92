package com.brarotra.framework.surfaceview;

import javax.microedition.khronos.opengles.GL;

/**
 * Hook to substitute or decorate the GL object handed to the Renderer.
 */
public interface GLWrapper {
	//Called each time a window surface is created;
	//the returned 'GL' instance is the one used by Renderer
	GL wrap(GL gl);
}
