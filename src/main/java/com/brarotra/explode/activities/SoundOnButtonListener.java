/*
 * Enables sound, hides this button and shows the sound-off button, matching what showMainMenu
 * displays while sound is enabled.
 */
package com.brarotra.explode.activities;

import android.view.View;

import com.brarotra.explode.sound.SoundManager;

class SoundOnButtonListener implements View.OnClickListener
{
    final MainMenuActivity activity;
    
    SoundOnButtonListener(MainMenuActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        SoundManager.getInstance().setSoundEnabled(true);
        activity.soundOnButton.setVisibility(View.GONE);
        activity.soundOffButton.setVisibility(View.VISIBLE);
    }
}
