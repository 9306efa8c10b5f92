/*
 * Callbacks GLThread makes on its own thread: after each new context, after each resize, and per
 * frame.
 */
package com.brarotra.framework.surfaceview;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public interface Renderer {

	void onSurfaceCreated(GL10 gl, EGLConfig config);
    void onSurfaceChanged(GL10 gl, int width, int height);
    void onDrawFrame(GL10 gl);
}
