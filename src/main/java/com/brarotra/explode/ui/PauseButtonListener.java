package com.brarotra.explode.ui;

import com.brarotra.explode.flow.GameFlow;
import com.brarotra.framework.scene.NodeListener;
import com.brarotra.framework.scene.Scalable;

class PauseButtonListener implements NodeListener
{
	final GameOverlay screen;

	PauseButtonListener(GameOverlay screen)
	{
		this.screen = screen;
	}

	@Override
	public void onNotify(Scalable view)
	{
		// This listener only toggles pause; it does not touch sound.
		GameFlow.getInstance().togglePause();
	}

}
