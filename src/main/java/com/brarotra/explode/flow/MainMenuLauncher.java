/*
 * Runnable that GameFlow posts to the game view to start the main menu activity from the activity
 * that ViewUtils currently returns.
 */
package com.brarotra.explode.flow;

import android.content.Intent;

import com.brarotra.explode.activities.MainMenuActivity;
import com.brarotra.framework.scene.ViewUtils;

class MainMenuLauncher implements Runnable
{
	final GameFlow flow;

	MainMenuLauncher(GameFlow flow)
	{
		this.flow = flow;
	}

	@Override
	public void run()
	{
		Intent intent = new Intent(ViewUtils.getActivity(), MainMenuActivity.class);
		ViewUtils.getActivity().startActivity(intent);
	}
}
