/*
 * Drives the main menu that the game view starts, along with its level selector, sound toggle and
 * the screens it opens. Before each test, the state of the GameFlow singleton is cleared by
 * reflection and a new harness is built, so the startup frames start a menu again. Checks cover
 * both the menu's own views and the shared singletons the menu writes to: LevelManager, AppPrefs,
 * the event dispatcher and the sound pool.
 */
package com.brarotra.explode.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.blowup.master.R;
import com.brarotra.explode.GameHarness;
import com.brarotra.explode.flow.GameFlow;
import com.brarotra.explode.level.Difficulty;
import com.brarotra.explode.level.LevelManager;
import com.brarotra.framework.AppPrefs;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;
import com.dralerex.AdWallActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main menu the app starts, its level selector and the ad wall it opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	GameHarness game;
	MainMenuActivity menu;

	/** Each test starts the app afresh: the game flow singleton forgets the previous test's state. */
	@Before
	public void start() throws ReflectiveOperationException
	{
		// The singleton outlives each test in the JVM. Clearing its state lets the harness's
		// startup frames start a menu again; otherwise startedActivity could find none to hand
		// back.
		Field state = GameFlow.class.getDeclaredField("state");
		state.setAccessible(true);
		state.set(GameFlow.getInstance(), null);
		game = new GameHarness();
		game.frames(5);
		// The cast assumes that the last started activity is the menu.
		menu = (MainMenuActivity) game.startedActivity();
	}

	@After
	public void close()
	{
		game.close();
	}

	/**
	 * Each call takes the next started intent off the application shadow, so a second call does
	 * not see the same intent again.
	 */
	private Intent nextStarted()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void playPostsRestartAndReturnsToGame()
	{
		List<EventType> posted = new ArrayList<>();
		// Only Restart is collected, and exactly one is expected, so a second Restart posted by
		// the click would fail the test.
		EventDispatcher.getInstance().subscribe(EventType.Restart, event -> posted.add(event.getType()));
		menu.findViewById(R.id.play_button).performClick();
		game.frames(1);
		assertEquals(List.of(EventType.Restart), posted);
		assertTrue(GameFlow.getInstance().isPlaying());
		// The menu closes itself while the game activity under it stays open.
		assertTrue(menu.isFinishing());
		assertFalse(game.controller.get().isFinishing());
	}

	@Test
	public void rankingOpensScoreActivity()
	{
		menu.findViewById(R.id.ranking_button).performClick();
		// Only the class name of the intent is checked; the score screen is not built here.
		assertEquals(ScoreActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void moreGamesOpensAdWallWhoseBackButtonClosesIt()
	{
		menu.findViewById(R.id.moregames_button).performClick();
		Activity wall = game.startedActivity();
		assertEquals(AdWallActivity.class, wall.getClass());
		// The field is read by reflection. It must already be set once the ad wall has gone
		// through setup.
		assertNotNull(field(AdWallActivity.class, "defaultBitmap", wall));
		View loading = wall.findViewById(R.id.abdbehaa_show_box_relativeLayout);
		assertTrue(loading.isShown());
		assertFalse(((TextView) wall.findViewById(R.id.abdbehaa_show_box_bartitle)).getText().toString().isEmpty());
		wall.findViewById(R.id.abdbehaa_show_box_backbutton).performClick();
		assertTrue(wall.isFinishing());
	}

	@Test
	public void soundButtonShowsTheOtherStateAndDrivesTheGameSound()
	{
		// Sound starts on, so the menu shows the button that turns it off, and the other button is
		// GONE.
		assertEquals(View.VISIBLE, menu.soundOffButton.getVisibility());
		assertEquals(View.GONE, menu.soundOnButton.getVisibility());
		// soundPool is read with a null owner, so it is a static field of SoundManager.
		SoundPool pool = (SoundPool) field(com.brarotra.framework.sound.SoundManager.class, "soundPool", null);

		menu.soundOffButton.performClick();
		assertEquals(View.VISIBLE, menu.soundOnButton.getVisibility());
		assertEquals(View.GONE, menu.soundOffButton.getVisibility());
		assertFalse(AppPrefs.getInstance().getBoolean("SoundConfig", true));
		EventDispatcher.getInstance().post(EventType.Button);
		game.frames(1);
		// With SoundConfig false, the Button event posted and handled in that frame must not play
		// the button sound.
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.button));

		menu.soundOnButton.performClick();
		assertEquals(View.GONE, menu.soundOnButton.getVisibility());
		// The default passed here is false, so true can only come from the value the sound-on
		// click saved.
		assertTrue(AppPrefs.getInstance().getBoolean("SoundConfig", false));
		EventDispatcher.getInstance().post(EventType.Button);
		game.frames(1);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.button));
	}

	/**
	 * Reads a field declared on the given class itself, passing null as owner for a static field.
	 * Any reflection failure becomes an IllegalStateException, so the tests need not declare it.
	 */
	private static Object field(Class<?> type, String name, Object owner)
	{
		try
		{
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void backKeyLeavesTheApp()
	{
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
		// The game screen comes back: its view gets a new surface.
		game.view.onSurfaceChanged(game.gl, GameHarness.WIDTH, GameHarness.HEIGHT);
		game.frames(1);
		// Back on the menu must also close the game activity once the game view draws again, so
		// the app is left rather than returned to.
		assertTrue(game.controller.get().isFinishing());
	}

	@Test
	public void levelsButtonShowsSelectorAndBackReturns()
	{
		View buttons = menu.findViewById(R.id.mainmenu_buttons);
		View selector = menu.findViewById(R.id.levelselector_view);
		assertEquals(View.GONE, selector.getVisibility());
		menu.findViewById(R.id.levelselect_button).performClick();
		assertEquals(View.VISIBLE, selector.getVisibility());
		assertEquals(View.GONE, buttons.getVisibility());
		selector.findViewById(R.id.button_back).performClick();
		assertEquals(View.VISIBLE, buttons.getVisibility());
		assertEquals(View.GONE, selector.getVisibility());
	}

	@Test
	public void difficultyChoiceMovesMarkAndIsKept()
	{
		menu.findViewById(R.id.levelselect_button).performClick();
		View mark = menu.findViewById(R.id.selector);
		// The mark's top margin while Easy is chosen is the base for the check below. For example,
		// if Easy's margin is 40, Hard must put the mark at 120.
		int easyTop = ((android.view.ViewGroup.MarginLayoutParams) mark.getLayoutParams()).topMargin;
		menu.findViewById(R.id.button_hard).performClick();
		assertEquals(Difficulty.Hard, LevelManager.getInstance().getDifficulty());
		// The difficulty is saved as its ordinal under "Difficulty", where 0 is the default.
		assertEquals(Difficulty.Hard.ordinal(), AppPrefs.getInstance().getInt("Difficulty", 0));
		assertEquals(easyTop * 3, ((android.view.ViewGroup.MarginLayoutParams) mark.getLayoutParams()).topMargin);
	}

	@Test
	public void pagesOfNineWithPreviousAndNext()
	{
		menu.findViewById(R.id.levelselect_button).performClick();
		GridView grid = (GridView) menu.findViewById(R.id.grid);
		View previous = menu.findViewById(R.id.button_left), next = menu.findViewById(R.id.button_right);
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals(View.GONE, previous.getVisibility());
		next.performClick();
		// The second page holds everything after the first nine levels. For example, with 15
		// levels it shows 6 cells.
		assertEquals(LevelManager.getInstance().getLevelCount() - 9, grid.getAdapter().getCount());
		// Item 0 of the second page is level 9, because the adapter's items are absolute indices.
		assertEquals(9, grid.getAdapter().getItem(0));
		// The next button hides on the second page, so this test expects the level list to fit in
		// two pages.
		assertEquals(View.GONE, next.getVisibility());
		previous.performClick();
		assertEquals(0, grid.getAdapter().getItem(0));
	}

	@Test
	public void pickingALevelStartsIt()
	{
		menu.findViewById(R.id.levelselect_button).performClick();
		GridView grid = (GridView) menu.findViewById(R.id.grid);
		// Running the main looper lets the grid lay out its cells; without it getChildAt could
		// return null.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The fifth cell is level index 4, which the check below reads from LevelManager after two
		// frames.
		grid.getChildAt(4).performClick();
		assertTrue(menu.isFinishing());
		game.frames(2);
		assertEquals(4, LevelManager.getInstance().getCurrentLevelIndex());
		assertTrue(GameFlow.getInstance().isPlaying());
	}
}
