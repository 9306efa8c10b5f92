/*
 * Plays a level and checks the orthographic camera: a double tap zooms it in to 0.6, a drag across
 * the empty field moves its centre against the finger, and idle frames bring the zoom back to 1.
 */
package com.brarotra.explode.state;

import static com.brarotra.explode.ui.PauseTest.playLevel;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.brarotra.explode.GameHarness;
import com.brarotra.framework.render.Graphics;
import com.brarotra.framework.render.OrthoViewport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraTest
{
	@Test
	public void doubleTapZoomsInDragPansAndIdleZoomsOut()
	{
		GameHarness game = playLevel();
		OrthoViewport camera = (OrthoViewport) Graphics.getInstance().getViewport();
		assertEquals(1f, camera.getZoom(), 0);
		game.tap(200, 150);
		// Two taps at one point, one frame apart, make the double tap; the 20 frames after them
		// let the zoom settle.
		game.tap(200, 150);
		game.frames(20);
		assertEquals(0.6f, camera.getZoom(), 0.001f);

		// a drag on the empty field pans the zoomed view against the finger
		float centerX = camera.getCenterX();
		game.touch(MotionEvent.ACTION_DOWN, 200, 150);
		game.touch(MotionEvent.ACTION_MOVE, 240, 150);
		game.touch(MotionEvent.ACTION_UP, 240, 150);
		// The finger moved 40 screen pixels to the right. At zoom 0.6 the centre moves 40 × 0.6 =
		// 24 the other way.
		assertEquals(centerX - 40 * 0.6f, camera.getCenterX(), 0.01f);

		// after two idle seconds the camera zooms back out
		game.frames(90);
		assertEquals(1f, camera.getZoom(), 0);
		game.close();
	}
}
