/*
 * Checks that pressing Play on the started menu opens Easy level 1 behind its tutorial bubbles.
 * PlayScreen and GameOverlay stay disabled through the first taps and are enabled again only after
 * the sixth.
 */
package com.brarotra.explode.tutorial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blowup.master.R;
import com.brarotra.explode.GameHarness;
import com.brarotra.explode.state.PlayScreen;
import com.brarotra.explode.ui.GameOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest
{
	@Test
	public void easyLevelOneShowsBubblesUntilLastTapThenPlays()
	{
		GameHarness game = new GameHarness();
		game.frames(5);
		game.startedActivity().findViewById(R.id.play_button).performClick();
		game.frames(5);
		assertTrue(PlayScreen.getInstance().isDisabled());
		assertTrue(GameOverlay.getInstance().isDisabled());
		for (int i = 0; i < 6; i++)
		{
			// The check comes before each tap, so the screen must still be disabled after the
			// fifth tap; only the sixth tap frees it.
			assertTrue(PlayScreen.getInstance().isDisabled());
			game.tap(400, 200);
			game.frames(10);
		}
		assertFalse(PlayScreen.getInstance().isDisabled());
		assertFalse(GameOverlay.getInstance().isDisabled());
		game.close();
	}
}
