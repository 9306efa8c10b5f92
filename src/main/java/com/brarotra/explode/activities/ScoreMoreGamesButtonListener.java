package com.brarotra.explode.activities;

import android.content.Intent;
import android.view.View;

import com.dralerex.AdWallActivity;

/**
 * Opens the "more games" ad wall on top of the ranking screen; the ranking stays open.
 */
class ScoreMoreGamesButtonListener implements View.OnClickListener
{
    final ScoreActivity activity;
    
    ScoreMoreGamesButtonListener(ScoreActivity activity)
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
