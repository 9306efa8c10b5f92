package com.brarotra.explode.ui;

import static com.brarotra.explode.ui.PauseTest.get;
import static com.brarotra.explode.ui.PauseTest.playLevel;
import static com.brarotra.explode.ui.PauseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarotra.explode.GameHarness;
import com.brarotra.explode.activities.MainMenuActivity;
import com.brarotra.explode.flow.GameFlow;
import com.brarotra.explode.level.LevelManager;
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
	@Test
	public void failedPanelPlaysAgainResultBoardGoesToNextLevelAndWrapsFailedPanelQuits() throws Exception
	{
		GameHarness game = playLevel();
		GameOverPanel failed = get(GameOverlay.getInstance(), "failedPanel");
		List<Button> failedButtons = get(failed, "buttons");
		EventDispatcher.getInstance().post(EventType.LevelFailed);
		game.frames(2);
		assertFalse(failed.isDisabled());
		assertFalse(GameFlow.getInstance().isPlaying());
		tap(game, failedButtons.get(0));
		assertTrue(failed.isDisabled());
		assertTrue(GameFlow.getInstance().isPlaying());

		// the board slides in, then Next level loads the next one; after the last comes the first
		ResultBoard board = get(GameOverlay.getInstance(), "successPanel");
		Button next = get(board, "nextButton");
		LevelManager levels = LevelManager.getInstance();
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
			assertTrue(next.getWorldY() > y);
			assertEquals("Finished", get(board, "state").toString());
			tap(game, next);
			game.frames(10);
			assertTrue(board.isDisabled());
			assertEquals((level + 1) % levels.getLevelCount(), levels.getCurrentLevelIndex());
		}

		EventDispatcher.getInstance().post(EventType.LevelFailed);
		game.frames(2);
		tap(game, failedButtons.get(1));
		game.frames(2);
		assertEquals(MainMenuActivity.class, game.startedActivity().getClass());
		game.close();
	}
}
