/*
 * Opens the ranking screen from the menu against StandInServer. It checks the name prompt, the
 * rows shown for recorded scores on each difficulty, and the dialogs that close the screen when
 * the server answers badly or cannot be reached. Results come back off the main thread, so the
 * tests poll: they sleep for real time and run the main looper until the views or dialogs they
 * expect appear. After each test the server is reset and started again, and the ranking activity
 * and the game are torn down.
 */
package com.brarotra.explode.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.blowup.master.R;
import com.brarotra.explode.GameHarness;
import com.brarotra.explode.score.ScoreManager;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;

/** The ranking screen against the stand-in score server; the tests run in name order (the stored name carries over). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RankingTest
{
	private GameHarness game;
	private ActivityController<?> ranking;

	@Before
	public void start()
	{
		game = new GameHarness();
		game.frames(5);
	}

	@After
	public void stop()
	{
		// nonOkAnswerShowsNoNetworkDialog forces a status on the server, so it is reset and
		// started again after every test.
		StandInServer.reset();
		StandInServer.start();
		try
		{
			ranking.pause().stop().destroy();
		}
		finally
		{
			// The game activity is closed in finally, so its GLThread stops even if tearing down
			// the ranking screen throws.
			game.close();
		}
	}

	/** Presses the menu's Ranking button and starts the screen it asks for. */
	private Activity openRanking()
	{
		// The game starts the menu on its first run in this JVM only.
		Activity menu = game.startedActivity();
		// When the game did not start a menu this time, one is built directly so that its Ranking
		// button can be pressed.
		if (menu == null)
			menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		menu.findViewById(R.id.ranking_button).performClick();
		// ScoreActivity is built from the very intent the button started, so whatever extras that
		// intent carries reach it.
		ranking = Robolectric.buildActivity(ScoreActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		return (Activity) ranking.get();
	}

	private static void await(BooleanSupplier done) throws InterruptedException
	{
		// Polls for up to ten seconds of wall-clock time. Each turn it sleeps 10 ms and then runs
		// the main looper, so work posted back from other threads gets handled, and it fails with
		// "timed out" once the deadline passes.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void submitName(String name)
	{
		// The latest dialog is taken to be the name prompt that opening the screen shows. The text
		// is typed into it and its positive button is pressed.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ask.findViewById(R.id.username_edit)).setText(name);
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static String row(TableLayout table, int index)
	{
		TableRow row = (TableRow) table.getChildAt(index);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++)
			text.append(i > 0 ? " " : "").append(((TextView) row.getChildAt(i)).getText());
		return text.toString();
	}

	/** Waits for a dialog with the given title, then presses its OK, which closes the screen. */
	private void expectClosingDialog(int titleId) throws InterruptedException
	{
		String title = RuntimeEnvironment.getApplication().getString(titleId);
		// Both a dialog and a matching title are awaited, because the name prompt can be the
		// latest dialog before the error dialog appears.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ranking.get().isFinishing());
	}

	@Test
	public void blankNameIsNotSaved()
	{
		openRanking();
		submitName("   ");
		// A name of only spaces leaves the stored player name null.
		assertNull(ScoreManager.getInstance().getPlayerName());
	}

	@Test
	public void nameAndRecordedScoresAreRankedPerDifficulty() throws Exception
	{
		// The last argument picks the table: 0 shows on the default tab and 2 on the Hard tab, as
		// the rows read below confirm.
		ScoreManager.getInstance().recordScore(1, 500, 0);
		ScoreManager.getInstance().recordScore(1, 300, 2);
		Activity screen = openRanking();
		submitName(" Ann ");
		TableLayout table = screen.findViewById(R.id.scoreContainer);
		await(() -> table.getChildCount() > 0);
		// The padded input " Ann " is stored trimmed, as "Ann".
		assertEquals("Ann", ScoreManager.getInstance().getPlayerName());
		assertTrue(row(table, 0), row(table, 0).startsWith("1. Ann 1 500 "));
		// The second row is the player's own line, with an empty rank cell.
		assertEquals(" YOU! 1 500", row(table, 1));

		screen.findViewById(R.id.hard).performClick();
		await(() -> table.getChildCount() > 0);
		assertTrue(row(table, 0), row(table, 0).startsWith("1. Ann 1 300 "));
	}

	@Test
	public void nonOkAnswerShowsNoNetworkDialog() throws Exception
	{
		// The server is made to answer with status 500, which the screen reports as no network.
		StandInServer.forcedStatus = 500;
		openRanking();
		expectClosingDialog(R.string.no_network);
	}

	@Test
	public void refusedConnectionShowsOutOfServiceDialog() throws Exception
	{
		// A socket on port 0 takes a free port and closes at the end of the try, so nothing is
		// listening there when the request is sent through that proxy port. This test sorts last
		// by name, so the JVM-wide property is set only after the other tests have run.
		try (ServerSocket closed = new ServerSocket(0))
		{
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		ScoreManager.getInstance().recordScore(2, 100, 0);
		openRanking();
		expectClosingDialog(R.string.out_of_service);
	}
}
