/*
 * Maps the checked radio button of the difficulty group to a Difficulty ordinal stored on the
 * score activity, then reloads the list for that difficulty.
 */
package com.brarotra.explode.activities;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brarotra.explode.level.Difficulty;

class DifficultyChangeListener implements RadioGroup.OnCheckedChangeListener
{
    final ScoreActivity activity;
    
    private final RadioButton easyButton;
    private final RadioButton mediumButton;
    private final RadioButton hardButton;
    
    DifficultyChangeListener(ScoreActivity activity, RadioButton easy, RadioButton medium, RadioButton hard)
    {
        this.activity = activity;
        
        this.easyButton = easy;
        this.mediumButton = medium;
        this.hardButton = hard;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Ids are compared against the three buttons passed in at construction.
        if (checkedId == easyButton.getId())
        {
            activity.difficulty = Difficulty.Easy.ordinal();
        }
        else if (checkedId == mediumButton.getId())
        {
            activity.difficulty = Difficulty.Medium.ordinal();
        }
        else if (checkedId == hardButton.getId())
        {
            activity.difficulty = Difficulty.Hard.ordinal();
        }
        
        // Runs on every change, even for an id matching no button, so the list is refetched with
        // whatever difficulty is current.
        activity.loadScores();
    }
}
