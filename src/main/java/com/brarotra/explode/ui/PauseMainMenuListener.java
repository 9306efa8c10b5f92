/*
 * Click handler for the pause menu's quit button: it posts a MainMenu event through the shared
 * dispatcher and leaves the panel untouched.
 */
package com.brarotra.explode.ui;

import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.Scalable;

class PauseMainMenuListener implements Attachable
{
	final PauseMenuPanel owner;

	PauseMainMenuListener(PauseMenuPanel panel)
	{
		owner = panel;
	}

	@Override
	public void onNotify(Scalable scalable)
	{
		EventDispatcher.getInstance().post(EventType.MainMenu);
	}
}
