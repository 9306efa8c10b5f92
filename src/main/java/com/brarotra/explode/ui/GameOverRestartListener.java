/*
 * Click handler for the game-over play-again button: it posts a Restart event through the shared
 * dispatcher and does not read the panel it holds.
 */
package com.brarotra.explode.ui;

import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.Scalable;

class GameOverRestartListener implements Attachable
{
	final GameOverPanel owner;

	GameOverRestartListener(GameOverPanel panel)
	{
		owner = panel;
	}

	@Override
	public void onNotify(Scalable scalable)
	{
		EventDispatcher.getInstance().post(EventType.Restart);
	}
}
