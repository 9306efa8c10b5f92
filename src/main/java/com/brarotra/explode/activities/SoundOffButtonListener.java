/*
 * Turns sound off and swaps the sound buttons so the sound-on one becomes visible, matching what
 * showMainMenu shows when sound is disabled.
 */
package com.brarotra.explode.activities;

import android.view.View;

import com.brarotra.explode.sound.SoundManager;

class SoundOffButtonListener implements View.OnClickListener
{
    final MainMenuActivity activity;
    
    SoundOffButtonListener(MainMenuActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        SoundManager.getInstance().setSoundEnabled(false);
        activity.soundOffButton.setVisibility(View.GONE);
        activity.soundOnButton.setVisibility(View.VISIBLE);
    }
}
