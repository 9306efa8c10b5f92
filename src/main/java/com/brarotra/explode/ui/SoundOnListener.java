/*
 * Click handler that turns sound on in SoundManager, then has the pause panel swap its toggle,
 * which reads the new setting.
 */
package com.brarotra.explode.ui;

import com.brarotra.explode.sound.SoundManager;
import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.Scalable;

class SoundOnListener implements Attachable
{
	final PauseMenuPanel owner;

	SoundOnListener(PauseMenuPanel panel)
	{
		owner = panel;
	}

	@Override
	public void onNotify(Scalable scalable)
	{
		SoundManager.getInstance().setSoundEnabled(true);
		owner.updateSoundButtons();
	}
}
