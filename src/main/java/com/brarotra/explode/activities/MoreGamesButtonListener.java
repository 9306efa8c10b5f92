package com.brarotra.explode.activities;

import android.content.Intent;
import android.view.View;

import com.dralerex.AdWallActivity;

/**
 * Opens the "more games" ad wall on top of the menu; the menu itself stays open.
 */
class MoreGamesButtonListener implements View.OnClickListener
{
    final MainMenuActivity activity;
    
    MoreGamesButtonListener(MainMenuActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        final Intent adWallIntent = new Intent(activity, AdWallActivity.class);
        activity.startActivity(adWallIntent);
    }
}
