package com.blowup.master;

import android.app.Activity;
import android.os.Bundle;

import com.brarotra.explode.GLScreenView;
import com.brarotra.promotion.PromoManager;

/**
 * Launcher: hosts the game view, hands it the activity's pause/resume and starts the promotion
 * fetch.
 */
public class MainActivity extends Activity
{
	private GLScreenView gameView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The view is built with this activity as its context and becomes the whole content, so
		// the activity owns no other layout.
		gameView = new GLScreenView(this);
		setContentView(gameView);
		PromoManager.Instance.startFetch(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Forwarded so the game view's GL thread pauses and resumes with the activity.
		gameView.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		gameView.onResume();
	}

	/**
	 * The test harness reaches the view through this to drive frames by hand.
	 */
	public GLScreenView getGameView()
	{
		return gameView;
	}
}
