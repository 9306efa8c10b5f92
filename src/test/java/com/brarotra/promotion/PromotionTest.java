/*
 * Checks the promotion dialog that appears after a level pass. Its title and image come from the
 * fetched info. Its download button opens a store intent and logs an event. It shows again only
 * after the interval, and back dismisses it with its own event. startAfterFetch and passLevel are
 * also used by PromotionHiddenTest.
 */
package com.brarotra.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarotra.explode.GameHarness;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;
import com.google.android.apps.analytics.easytracking.EasyTracker;

import java.time.Duration;
import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest
{
	/** Starts the app as a phone does (storage mounted, wall clock set) and waits for the fetch. */
	static GameHarness startAfterFetch() throws InterruptedException
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
		GameHarness game = new GameHarness();
		// Polls at most 400 times, 10 ms apart (about 4 s), idling the main looper so that results
		// posted to it land. It returns even if no info arrived.
		for (int i = 0; i < 400 && PromoManager.Instance.info == null; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return game;
	}

	static Dialog passLevel(GameHarness game)
	{
		EventDispatcher.getInstance().post(EventType.LevelFinished);
		game.frames(2);
		// The latest dialog may be one shown earlier, which lets a caller tell whether a new one
		// appeared.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void levelPassShowsServedPromotionOncePerInterval() throws Exception
	{
		GameHarness game = startAfterFetch();
		Dialog dialog = passLevel(game);
		assertEquals("Promoted Game", ((TextView) dialog.findViewById(IdRes.title)).getText().toString());
		assertNotNull(((ImageView) dialog.findViewById(IdRes.image)).getDrawable());

		dialog.findViewById(IdRes.download).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The intent's data names the promoted package from the fetched info.
		assertEquals("market://details?id=com.example.promoted", intent.getDataString());
		assertFalse(dialog.isShowing());
		// Tracker events are checked by index; this first one is the download.
		assertEquals("PromotionDialog|Download|com.blowup.master|0", EasyTracker.getTracker().events.get(0));

		// Within the interval (p_inter) no dialog shows; after it, the next pass shows one again.
		assertSame(dialog, passLevel(game));
		// Moves the clock one millisecond past 18 hours, so the next pass falls after the
		// interval.
		ShadowSystemClock.advanceBy(Duration.ofMillis(64800001));
		Dialog again = passLevel(game);
		again.onBackPressed();
		// Idling the main looper before the check lets any work from the back press finish.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(again.isShowing());
		assertEquals("PromotionDialog|Dissmiss|com.blowup.master|0", EasyTracker.getTracker().events.get(1));
		game.close();
	}

	@Test
	public void cachedInfoFileHoldingAnotherObjectIsNotRead() throws Exception
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StorageUtil.setCategory("promo");
		// A Date is saved where the cached info is read, so startup must skip it and still end
		// with the fetched title.
		StorageUtil.saveObject(StorageUtil.getCacheDir() + "info", new java.util.Date(), true);
		GameHarness game = startAfterFetch();
		assertEquals("Promoted Game", PromoManager.Instance.getTitle());
		game.close();
	}
}
