package com.brarotra.explode.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dralerex.AdWallActivity;

/**
 * Opens the "more games" ad wall on top of the menu or the ranking screen, which stays open.
 */
class MoreGamesButtonListener implements View.OnClickListener
{
    final Activity activity;
    
    MoreGamesButtonListener(Activity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        // The calling activity is not finished, so it stays underneath and shows again once the
        // wall closes.
        final Intent adWallIntent = new Intent(activity, AdWallActivity.class);
        activity.startActivity(adWallIntent);
    }
}
