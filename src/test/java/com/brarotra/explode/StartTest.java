/*
 * Checks that the app, once the harness has run its first frames and five more, has started the
 * main menu activity with its four main buttons visible.
 */
package com.brarotra.explode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.blowup.master.R;
import com.brarotra.explode.activities.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void launchShowsMainMenuAfterFirstFrames()
	{
		GameHarness game = new GameHarness();
		game.frames(5);
		// startedActivity returns null when nothing was started, and assertNotNull catches that
		// before the class is compared.
		Activity menu = game.startedActivity();
		assertNotNull(menu);
		assertEquals(MainMenuActivity.class, menu.getClass());
		for (int id : new int[] { R.id.play_button, R.id.levelselect_button, R.id.ranking_button, R.id.moregames_button })
			assertTrue(menu.findViewById(id).getVisibility() == View.VISIBLE);
		game.close();
	}
}
