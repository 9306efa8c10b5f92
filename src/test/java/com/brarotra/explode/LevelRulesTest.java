package com.brarotra.explode;

import static com.brarotra.explode.PlayLevelTest.dragBomb;
import static com.brarotra.explode.PlayLevelTest.sx;
import static com.brarotra.explode.PlayLevelTest.sy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.brarotra.explode.level.LevelManager;
import com.brarotra.explode.score.ScoreManager;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.events.LoadLevelEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest
{
	@Test
	public void judgingRulesAndBadges()
	{
		GameHarness game = new GameHarness();
		// BombLarge is recorded to show that the big badge was used.
		List<EventType> events = PlayLevelTest.record(EventType.LevelFinished, EventType.LevelFailed, EventType.BombLarge);
		PlayLevelTest.playFromMenu(game);
		// bombs in the middle of both pillars: the building only sinks and stays above the line
		dragBomb(game, sx(210), sy(250));
		dragBomb(game, sx(310), sy(250));
		PlayLevelTest.fire(game, events);
		assertTrue(events.contains(EventType.LevelFailed));
		assertFalse(events.contains(EventType.LevelFinished));
		// A failed level stores no best score.
		assertEquals(0, ScoreManager.getInstance().getBestScore(0, 0));

		// star caught: +500; the panda killed as well: -250
		int base = LevelManager.getInstance().getTotalScore();
		EventDispatcher.getInstance().post(EventType.Catched);
		game.frames(1);
		assertEquals(base + 500, LevelManager.getInstance().getTotalScore());
		EventDispatcher.getInstance().post(EventType.RagdollDied);
		game.frames(1);
		assertEquals(base + 500 - 250, LevelManager.getInstance().getTotalScore());

		// level 4 has guard walls at 15% from either side; a big bomb (second badge) on its right leg
		// throws the split-off pieces into a wall
		EventDispatcher.getInstance().enqueue(new LoadLevelEvent(3));
		game.frames(30);
		// The second badge, 160 px right of the small one that dragBomb takes.
		game.touch(MotionEvent.ACTION_DOWN, 480, 456);
		game.touch(MotionEvent.ACTION_MOVE, sx(295), sy(255));
		game.touch(MotionEvent.ACTION_UP, sx(295), sy(255));
		// 150 frames of 1/30 s, five seconds, let the camera zoom back out.
		game.frames(150);
		// fire() stops at the first LevelFinished or LevelFailed, so level 1's entries must go or
		// it would end at once.
		events.clear();
		PlayLevelTest.fire(game, events);
		game.frames(5);
		assertTrue(events.contains(EventType.LevelFailed));
		assertTrue(events.contains(EventType.BombLarge));
		assertFalse(events.contains(EventType.LevelFinished));

		// level 10 offers small and magnet bombs: the magnet badge takes the second slot, where level
		// 4's used-up big badge lies hidden, and a hidden badge takes no touch
		EventDispatcher.getInstance().enqueue(new LoadLevelEvent(9));
		game.frames(30);
		// Recorded only from here, so any AttachStick comes from level 10's magnet bomb.
		List<EventType> attached = PlayLevelTest.record(EventType.AttachStick);
		game.touch(MotionEvent.ACTION_DOWN, 480, 456);
		game.touch(MotionEvent.ACTION_MOVE, sx(250), sy(250));
		game.touch(MotionEvent.ACTION_UP, sx(250), sy(250));
		assertTrue(attached.contains(EventType.AttachStick));
		game.close();
	}
}
