/*
 * Checks the level result panels within one game. After a win and after a failure, Play again must
 * put the bombs back where the player placed them. Next level must advance, and after the last
 * level it wraps to the first. The failed panel's second button must return to the main menu.
 * where captures bomb placement as text for the before and after comparisons. Failures, and every
 * win after the first, are posted straight to the event dispatcher rather than played out.
 */
package com.brarotra.explode.ui;

import static com.brarotra.explode.PlayLevelTest.dragBomb;
import static com.brarotra.explode.PlayLevelTest.fire;
import static com.brarotra.explode.PlayLevelTest.playFromMenu;
import static com.brarotra.explode.PlayLevelTest.record;
import static com.brarotra.explode.PlayLevelTest.sx;
import static com.brarotra.explode.PlayLevelTest.sy;
import static com.brarotra.explode.ui.PauseTest.get;
import static com.brarotra.explode.ui.PauseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarotra.explode.GameHarness;
import com.brarotra.explode.activities.MainMenuActivity;
import com.brarotra.explode.bomb.Bomb;
import com.brarotra.explode.flow.GameFlow;
import com.brarotra.explode.level.Difficulty;
import com.brarotra.explode.level.LevelManager;
import com.brarotra.explode.state.PlayScreen;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.ui.button.Button;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultPanelsTest
{
	/** Where the bombs on the field sit and whether each is attached. */
	static String where(List<Bomb> bombs)
	{
		// A bomb at 12.4, 7.6 that is attached adds "12,8,true ", with a trailing space. An empty
		// list gives an empty string, and bomb order counts in the comparison.
		String text = "";
		for (Bomb bomb : bombs)
			text += Math.round(bomb.getX()) + "," + Math.round(bomb.getY()) + "," + bomb.isAttached() + " ";
		return text;
	}

	@Test
	public void playAgainReplacesBombsResultBoardGoesToNextLevelAndWrapsFailedPanelQuits() throws Exception
	{
		// level 1 won: the result board's Play again puts the bombs back where they were
		GameHarness game = new GameHarness();
		List<EventType> events = record(EventType.LevelFinished);
		playFromMenu(game);
		dragBomb(game, sx(230), sy(190));
		dragBomb(game, sx(290), sy(190));
		// The same list object is read again after each panel action, so each comparison sees what
		// it holds then.
		List<Bomb> bombs = get(PlayScreen.getInstance(), "activeBodies");
		String placed = where(bombs);
		fire(game, events);
		assertTrue(events.contains(EventType.LevelFinished));
		ResultBoard board = get(GameOverlay.getInstance(), "successPanel");
		game.frames(60);
		// (on Medium from here, so the tutorial of Easy level 1 does not come back)
		LevelManager.getInstance().setDifficulty(Difficulty.Medium);
		tap(game, (Button) get(board, "playAgainButton"));
		game.frames(10);
		assertTrue(board.isDisabled());
		assertEquals(placed, where(bombs));

		// the failed panel's Play again does the same
		GameOverPanel failed = get(GameOverlay.getInstance(), "failedPanel");
		List<Button> failedButtons = get(failed, "buttons");
		// Posting LevelFailed shows the failed panel without playing the level out.
		EventDispatcher.getInstance().post(EventType.LevelFailed);
		game.frames(2);
		assertFalse(failed.isDisabled());
		assertFalse(GameFlow.getInstance().isPlaying());
		tap(game, failedButtons.get(0));
		assertTrue(failed.isDisabled());
		assertTrue(GameFlow.getInstance().isPlaying());
		assertEquals(placed, where(bombs));

		// the board slides in, then Next level loads the next one; after the last comes the first
		Button next = get(board, "nextButton");
		LevelManager levels = LevelManager.getInstance();
		// The loop starts at the second-to-last level, so its two passes reach the last level and
		// then wrap. With 10 levels, 8 becomes 9, then 9 becomes (9 + 1) % 10 = 0.
		levels.loadLevel(levels.getLevelCount() - 2);
		game.frames(2);
		for (int i = 0; i < 2; i++)
		{
			int level = levels.getCurrentLevelIndex();
			EventDispatcher.getInstance().post(EventType.LevelFinished);
			game.frames(2);
			assertFalse(board.isDisabled());
			float y = next.getWorldY();
			game.frames(60);
			// A larger world y after 60 frames shows that the board moved while sliding in.
			assertTrue(next.getWorldY() > y);
			// The board must reach its Finished state before Next is tapped.
			assertEquals("Finished", get(board, "state").toString());
			tap(game, next);
			game.frames(10);
			assertTrue(board.isDisabled());
			assertEquals((level + 1) % levels.getLevelCount(), levels.getCurrentLevelIndex());
		}

		EventDispatcher.getInstance().post(EventType.LevelFailed);
		game.frames(2);
		// The failed panel's second button quits, so the started activity must then be the main
		// menu.
		tap(game, failedButtons.get(1));
		game.frames(2);
		assertEquals(MainMenuActivity.class, game.startedActivity().getClass());
		game.close();
	}
}
