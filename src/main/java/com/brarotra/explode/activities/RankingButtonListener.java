/*
 * Ranking button handler: it starts the score activity on top of the main menu, which is not
 * finished and so stays in the back stack.
 */
package com.brarotra.explode.activities;

import android.content.Intent;
import android.view.View;

class RankingButtonListener implements View.OnClickListener
{
    final MainMenuActivity activity;
    
    RankingButtonListener(MainMenuActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        final Intent scoreListIntent = new Intent(activity, ScoreActivity.class);
        activity.startActivity(scoreListIntent);
    }
}
