package com.brarotra.explode.ui;

import com.brarotra.explode.state.PlayScreen;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.Scalable;

class SwitchClickListener implements Attachable
{
	final GameOverlay screen;

	SwitchClickListener(GameOverlay screen)
	{
		this.screen = screen;
	}

	@Override
	public void onNotify(Scalable view)
	{
		EventDispatcher.getInstance().post(EventType.PressSwitch);
		// The PressSwitch event is always posted. The explosion and closing the delay widget happen
		// only while the play screen is interactive.
		if (PlayScreen.getInstance().isInteractive())
		{
			PlayScreen.getInstance().explode();
			screen.delayWidget.setDisabled(true);
		}
	}

}
