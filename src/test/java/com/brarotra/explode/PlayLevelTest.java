package com.brarotra.explode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.blowup.master.R;
import com.brarotra.explode.catcher.ragdoll.Ragdoll;
import com.brarotra.explode.level.LevelManager;
import com.brarotra.explode.score.ScoreManager;
import com.brarotra.explode.state.PlayScreen;
import com.brarotra.explode.ui.PauseTest;
import com.brarotra.framework.events.Event;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayLevelTest
{
	/** Screen x of a level x in design pixels (512 wide) at 800x480. */
	public static float sx(float x)
	{
		// 512 design pixels scale to 720 screen pixels (x 1.40625) with 40 px margins: 40 + 720 +
		// 40 = 800, and x 256 maps to 400.
		return x * 1.40625f + 40;
	}

	/** Screen y of a level y in design pixels (ground top at 300 = the bottom bar). */
	public static float sy(float y)
	{
		// The ground line, y 300, lands at 88% of the height: 480 * 0.88 = 422.4. The offset is
		// 422.4 - 421.875 = 0.525, so sy(190) is about 267.7.
		return y * 1.40625f + (GameHarness.HEIGHT * 0.88f - 300 * 1.40625f);
	}

	/** Records the given events as they are dispatched. */
	public static List<EventType> record(EventType... types)
	{
		// Nothing here unsubscribes, so the list keeps growing for the rest of the test.
		final List<EventType> events = new ArrayList<EventType>();
		EventListener listener = new EventListener()
		{
			public void handleEvent(Event e)
			{
				events.add(e.getType());
			}
		};
		for (EventType type : types)
			EventDispatcher.getInstance().subscribe(type, listener);
		return events;
	}

	/**
	 * From now on, each panda that a level load or restart spawns stands upright in place of its
	 * random start pose, so physics gives one outcome.
	 */
	public static void standPandasUpright()
	{
		EventListener listener = new EventListener()
		{
			public void handleEvent(Event e)
			{
				try
				{
					for (Object hook : PauseTest.<List<?>>get(PlayScreen.getInstance(), "activeHooks"))
						if (hook instanceof Ragdoll)
						{
							Ragdoll panda = (Ragdoll) hook;
							panda.setPosition(panda.getX(), panda.getY());
							panda.setRotation(0);
						}
				}
				catch (Exception failure)
				{
					// A reflection failure is rethrown unchecked, so it fails the test during
					// dispatch.
					throw new IllegalStateException(failure);
				}
			}
		};
		// LevelManager subscribes when created, so its load (and spawn) runs before this listener.
		LevelManager.getInstance();
		EventDispatcher.getInstance().subscribe(EventType.LoadLevel, listener);
		EventDispatcher.getInstance().subscribe(EventType.Restart, listener);
	}

	/**
	 * From the main menu, Play opens level 1 (Easy), whose tutorial bubbles are tapped away. The
	 * pandas of this and later loads stand upright.
	 */
	public static void playFromMenu(GameHarness game)
	{
		standPandasUpright();
		game.frames(5);
		game.startedActivity().findViewById(R.id.play_button).performClick();
		game.frames(3);
		// One tap per tutorial bubble; level 1 plays after the sixth.
		for (int i = 0; i < 6; i++)
		{
			game.tap(400, 100);
			game.frames(15);
		}
	}

	/** Drags a small bomb from its badge to (x, y) and lets the camera zoom back out. */
	public static void dragBomb(GameHarness game, float x, float y)
	{
		// The small bomb's badge on the bottom bar.
		float bx = 320, by = 456;
		game.touch(MotionEvent.ACTION_DOWN, bx, by);
		// A halfway move first, so the drag is seen moving before it reaches the target.
		game.touch(MotionEvent.ACTION_MOVE, (bx + x) / 2, (by + y) / 2);
		game.touch(MotionEvent.ACTION_MOVE, x, y);
		game.touch(MotionEvent.ACTION_UP, x, y);
		game.frames(150);
	}

	/** Taps the detonator switch and runs frames until the level is judged. */
	public static void fire(GameHarness game, List<EventType> events)
	{
		// The detonator switch on the bottom bar.
		game.tap(740, 451);
		// At most 900 frames, thirty seconds of game time, before giving up on a judgement.
		for (int i = 0; i < 900 && !events.contains(EventType.LevelFinished) && !events.contains(EventType.LevelFailed); i++)
			game.frames(1);
	}

	@Test
	public void playButtonToLevelFinishedWithRecordSaved()
	{
		GameHarness game = new GameHarness();
		List<EventType> events = record(EventType.AttachStick, EventType.Bomb, EventType.LevelFinished, EventType.LevelFailed);
		playFromMenu(game);
		// level 1's plank lies from x 190 to 330 at y 180..200; a bomb on each side of the panda
		dragBomb(game, sx(230), sy(190));
		dragBomb(game, sx(290), sy(190));
		assertTrue(events.contains(EventType.AttachStick));
		fire(game, events);
		// The span from the first to the last Bomb entry: 2 means both bombs went off one after
		// the other, with no other recorded event between them.
		assertEquals(2, events.lastIndexOf(EventType.Bomb) - events.indexOf(EventType.Bomb) + 1);
		assertTrue(events.contains(EventType.LevelFinished));
		assertTrue(ScoreManager.getInstance().getBestScore(0, 0) > 0);
		game.close();
	}
}
