/*
 * Positive button of the username dialog: it stores a trimmed, non-empty name and submits the
 * score, or else only loads the list; either way the field is emptied afterwards.
 */
package com.brarotra.explode.activities;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.blowup.master.R;
import com.brarotra.explode.score.ScoreManager;

class SubmitUsernameListener implements DialogInterface.OnClickListener
{
    final ScoreActivity activity;
    private final View dialogView;
    
    SubmitUsernameListener(ScoreActivity activity, View dialogView)
    {
        this.activity = activity;
        this.dialogView = dialogView;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        String name = ((EditText)dialogView.findViewById(R.id.username_edit)).getText().toString();
        name = name.trim();
        // A name of only spaces trims to nothing and counts as no name: nothing is stored and no
        // submission happens.
        if (!"".equals(name))
        {
            ScoreManager.getInstance().setPlayerName(name);
            activity.fetchScores();
        }
        else
        {
            activity.loadScores();
        }
        ((EditText)dialogView.findViewById(R.id.username_edit)).setText("");
    }
}
