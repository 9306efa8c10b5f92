/*
 * Attached to ResultBoard's quit button; each notification posts a MainMenu event through the
 * shared EventDispatcher and does nothing else.
 */
package com.brarotra.explode.ui;

import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.Scalable;

class MainMenuListener implements Attachable
{
	final ResultBoard board;

	MainMenuListener(ResultBoard board)
	{
		this.board = board;
	}

	@Override
	public void onNotify(Scalable scalable)
	{
		EventDispatcher.getInstance().post(EventType.MainMenu);
	}

}
