/*
 * Checks that GLSurfaceView passes each surface size change to its renderer. The renderer runs on
 * another thread, so the widths it receives are handed back through a blocking queue.
 */
package com.brarotra.framework.surfaceview;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GLSurfaceViewTest
{
	@Test
	public void resizeOnDemandReachesRenderer() throws InterruptedException
	{
		final ArrayBlockingQueue<Integer> widths = new ArrayBlockingQueue<Integer>(8);
		GLSurfaceView view = new GLSurfaceView(RuntimeEnvironment.getApplication());
		view.setRenderer(new Renderer()
		{
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {}
			public void onSurfaceChanged(GL10 gl, int width, int height) { widths.add(width); }
			public void onDrawFrame(GL10 gl) {}
		});
		view.setRenderMode(0);
		view.surfaceCreated(view.getHolder());
		// The surface is created and given its first size before onResume.
		view.surfaceChanged(view.getHolder(), 0, 800, 480);
		view.onResume();
		// poll waits up to 10 seconds and returns null on timeout, which fails the comparison.
		assertEquals(Integer.valueOf(800), widths.poll(10, TimeUnit.SECONDS));
		// Swapping to 480 by 800 must reach the renderer as a second call carrying the new width.
		view.surfaceChanged(view.getHolder(), 0, 480, 800);
		assertEquals(Integer.valueOf(480), widths.poll(10, TimeUnit.SECONDS));
		view.onPause();
	}
}
