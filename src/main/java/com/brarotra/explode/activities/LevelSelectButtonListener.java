/*
 * Click handler for the level-select button; it swaps the main menu's button panel for the level
 * selector view.
 */
package com.brarotra.explode.activities;

import android.view.View;

class LevelSelectButtonListener implements View.OnClickListener
{ 
    final MainMenuActivity activity;
    
    LevelSelectButtonListener(MainMenuActivity activity)
    {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View arg0)
	{
		activity.showLevelSelector();
	}
}
