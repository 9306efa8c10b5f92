/*
 * Play button handler: it posts a Restart event, marks the game flow as playing, and then finishes
 * the main menu activity.
 */
package com.brarotra.explode.activities;

import android.view.View;

import com.brarotra.explode.flow.GameFlow;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;

class PlayButtonListener implements View.OnClickListener
{
    final MainMenuActivity activity;
    
    PlayButtonListener(MainMenuActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        // Event and state are set before finish(), so both are already in place when the menu
        // closes.
        EventDispatcher.getInstance().post(EventType.Restart);
        GameFlow.getInstance().setPlaying();
        activity.finish();
    }
}
