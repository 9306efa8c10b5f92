/*
 * Back callback of the level selector: any notification, whatever object it carries, returns the
 * menu to its button panel.
 */
package com.brarotra.explode.activities;

import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.Scalable;

class LevelSelectorBackListener implements Attachable
{
	final MainMenuActivity activity;
	
	LevelSelectorBackListener(MainMenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onNotify(Scalable object)
	{
		activity.showMainMenu();
	}
}
