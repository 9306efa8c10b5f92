/*
 * Checks the height text ScoreFormatter makes from a screen y above the bottom bar.
 */
package com.brarotra.explode.ui;

import static org.junit.Assert.assertEquals;

import com.brarotra.explode.GameHarness;
import com.brarotra.framework.render.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreFormatterTest
{
	@Test
	public void starHeightShowsItsTenthsAfterThePoint()
	{
		GameHarness game = new GameHarness();
		// 345 tenths above the bottom bar
		float height = GameOverlay.bottomBarHeight - 345.5f * Graphics.getScreenHeight() / 500f;
		assertEquals("34.5FT", ScoreFormatter.format(height));
		game.close();
	}
}
