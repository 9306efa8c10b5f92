/*
 * Drives the pause panel of a running level with the taps and key presses a player would use. It
 * reads private fields of the overlay and panel to find where their buttons sit. The static
 * helpers are shared with other tests: get reads a field by reflection, playLevel starts a Medium
 * level from the main menu, and tap presses a button and runs one frame.
 */
package com.brarotra.explode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.blowup.master.R;
import com.brarotra.explode.GameHarness;
import com.brarotra.explode.activities.MainMenuActivity;
import com.brarotra.explode.flow.GameFlow;
import com.brarotra.explode.level.Difficulty;
import com.brarotra.explode.level.LevelManager;
import com.brarotra.explode.sound.SoundManager;
import com.brarotra.framework.ui.button.Button;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest
{
	/** A private field of a game object, to read where its buttons are. */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, String name) throws Exception
	{
		// getDeclaredField looks only at the runtime class of owner, so a field declared in a
		// superclass throws NoSuchFieldException.
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		// The cast is unchecked, so a wrong T fails with ClassCastException where the caller
		// assigns the result.
		return (T) field.get(owner);
	}

	/** Starts a level (not the tutorial) from the main menu's Play button. */
	public static GameHarness playLevel()
	{
		GameHarness game = new GameHarness();
		game.frames(5);
		// Medium is set before Play is pressed so the level that loads is not the Easy tutorial.
		LevelManager.getInstance().setDifficulty(Difficulty.Medium);
		game.startedActivity().findViewById(R.id.play_button).performClick();
		game.frames(5);
		return game;
	}

	public static void tap(GameHarness game, Button button)
	{
		game.tap(button.getWorldX(), button.getWorldY());
		// One frame lets the game handle the tap before the caller asserts anything.
		game.frames(1);
	}

	@Test
	public void pausePanelPlaysAgainSwitchesSoundAndQuits() throws Exception
	{
		GameHarness game = playLevel();
		GameOverlay overlay = GameOverlay.getInstance();
		// The panel is fetched once and reused, so later checks see the same object change state.
		PauseMenuPanel panel = get(overlay, "pausedPanel");
		tap(game, (Button) get(overlay, "pauseButton"));
		assertTrue(GameFlow.getInstance().isPaused());
		assertFalse(panel.isDisabled());

		// sound is on, so the button that turns it off shows; a tap switches sound and the button
		Button soundOn = get(panel, "soundOnButton"), soundOff = get(panel, "soundOffButton");
		assertTrue(soundOff.isVisible() && !soundOn.isVisible());
		tap(game, soundOff);
		assertFalse(SoundManager.getInstance().isSoundEnabled());
		assertTrue(soundOn.isVisible() && !soundOff.isVisible());
		tap(game, soundOn);
		assertTrue(SoundManager.getInstance().isSoundEnabled());

		// the menu key toggles pause as well
		game.view.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		game.frames(2);
		assertTrue(GameFlow.getInstance().isPlaying());
		assertTrue(panel.isDisabled());
		// Pauses again so the panel's own buttons can be tested.
		tap(game, (Button) get(overlay, "pauseButton"));

		List<Button> buttons = get(panel, "buttons");
		// The first button resumes play and hides the panel.
		tap(game, buttons.get(0));
		assertTrue(GameFlow.getInstance().isPlaying());
		assertTrue(panel.isDisabled());

		tap(game, (Button) get(overlay, "pauseButton"));
		// The second button leaves the level; two frames later the main menu is the started
		// activity.
		tap(game, buttons.get(1));
		game.frames(2);
		assertEquals(MainMenuActivity.class, game.startedActivity().getClass());
		game.close();
	}
}
