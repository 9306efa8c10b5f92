package com.brarotra.explode.ui;

import static com.brarotra.explode.PlayLevelTest.record;
import static com.brarotra.explode.ui.PauseTest.get;
import static com.brarotra.explode.ui.PauseTest.playLevel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.brarotra.explode.GameHarness;
import com.brarotra.explode.bomb.Bomb;
import com.brarotra.explode.bomb.Slope;
import com.brarotra.explode.state.PlayScreen;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.render.Graphics;
import com.brarotra.framework.ui.button.Button;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DelayWidgetTest
{
	/** Holds the button down for n frames, then lets go; returns the widget's value. */
	static float hold(GameHarness game, BombCountWidget widget, Button button, int n)
	{
		game.touch(MotionEvent.ACTION_DOWN, button.getWorldX(), button.getWorldY());
		game.frames(n);
		// The release is sent at the same point as the press, and one more frame lets the release
		// be handled before the value is read.
		game.touch(MotionEvent.ACTION_UP, button.getWorldX(), button.getWorldY());
		game.frames(1);
		return widget.getValue();
	}

	@Test
	public void tapOnAttachedBombOpensWidgetAndButtonsStepBetweenZeroAndFive() throws Exception
	{
		GameHarness game = playLevel();
		// drag a small bomb from its badge onto a brick
		Button badge = ((CountBadge) get(GameOverlay.getInstance(), "smallBomb")).getBadge();
		// Index 2 of the active hooks is the brick the bomb is dropped on, so this depends on the
		// level's hook order.
		Slope brick = (Slope) ((List<?>) get(PlayScreen.getInstance(), "activeHooks")).get(2);
		game.touch(MotionEvent.ACTION_DOWN, badge.getWorldX(), badge.getWorldY());
		// the camera zooms in while a bomb is dragged, so the finger follows the brick's screen position
		for (int i = 0; i < 30; i++)
			game.touch(MotionEvent.ACTION_MOVE, Graphics.toScreenX(brick.getX()), Graphics.toScreenY(brick.getY()));
		game.touch(MotionEvent.ACTION_UP, Graphics.toScreenX(brick.getX()), Graphics.toScreenY(brick.getY()));
		List<?> bombs = get(PlayScreen.getInstance(), "activeBodies");
		Bomb bomb = (Bomb) bombs.get(0);

		BombCountWidget widget = get(GameOverlay.getInstance(), "delayWidget");
		// The widget stays disabled until a placed bomb is tapped.
		assertTrue(widget.isDisabled());
		game.tap(Graphics.toScreenX(bomb.getX()), Graphics.toScreenY(bomb.getY()));
		game.frames(2);
		assertFalse(widget.isDisabled());

		Button up = get(widget, "upButton"), down = get(widget, "downButton");
		// A one-frame hold steps up by 0.25. Forty frames of holding reach either bound, and the
		// value stops at 0 and at 5.
		assertEquals(0.25f, hold(game, widget, up, 1), 0);
		assertEquals(0f, hold(game, widget, down, 40), 0);
		assertEquals(5f, hold(game, widget, up, 40), 0);
		// The value set in the widget is written into the tapped bomb.
		assertEquals(5f, bomb.getDelay(), 0);

		// fired, the bomb waits those 5 s (frames of 1/30 s) before it goes off
		List<EventType> events = record(EventType.Bomb);
		game.tap(740, 451);
		int frames = 0;
		for (; frames < 200 && events.isEmpty(); frames++)
			game.frames(1);
		// 5 s at 30 frames per second is 150 frames, give or take 5. The 200-frame cap ends the
		// loop if no Bomb event ever comes.
		assertEquals(150, frames, 5);
		game.close();
	}
}
