/*
 * Each notification toggles the game's pause state through the GameFlow singleton, whichever view
 * triggered it.
 */
package com.brarotra.explode.ui;

import com.brarotra.explode.flow.GameFlow;
import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.Scalable;

class SoundButtonListener implements Attachable
{
	final GameOverlay screen;

	SoundButtonListener(GameOverlay screen)
	{
		this.screen = screen;
	}

	@Override
	public void onNotify(Scalable view)
	{
		GameFlow.getInstance().togglePause();
	}

}
