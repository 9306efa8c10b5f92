package com.brarotra.explode;

import static com.brarotra.explode.PlayLevelTest.dragBomb;
import static com.brarotra.explode.PlayLevelTest.sx;
import static com.brarotra.explode.PlayLevelTest.sy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarotra.explode.level.LevelManager;
import com.brarotra.explode.score.ScoreManager;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest
{
	@Test
	public void debrisAboveTheLineFailsWhenTimeRunsOutAndStarAndPandaAdjustTheScore()
	{
		GameHarness game = new GameHarness();
		List<EventType> events = PlayLevelTest.record(EventType.LevelFinished, EventType.LevelFailed);
		PlayLevelTest.playFromMenu(game);
		// bombs in the middle of both pillars: the building only sinks and stays above the line
		dragBomb(game, sx(210), sy(250));
		dragBomb(game, sx(310), sy(250));
		PlayLevelTest.fire(game, events);
		assertTrue(events.contains(EventType.LevelFailed));
		assertFalse(events.contains(EventType.LevelFinished));
		assertEquals(0, ScoreManager.getInstance().getBestScore(0, 0));

		// star caught: +500; the panda killed as well: -250
		int base = LevelManager.getInstance().getTotalScore();
		EventDispatcher.getInstance().post(EventType.Catched);
		game.frames(1);
		assertEquals(base + 500, LevelManager.getInstance().getTotalScore());
		EventDispatcher.getInstance().post(EventType.RagdollDied);
		game.frames(1);
		assertEquals(base + 500 - 250, LevelManager.getInstance().getTotalScore());
		game.close();
	}
}
