/*
 * Negative button of the username dialog: it skips naming and score submission, loads the score
 * list straight away, then empties the name field so the reused dialog opens blank next time.
 */
package com.brarotra.explode.activities;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.blowup.master.R;

class CancelUsernameListener implements DialogInterface.OnClickListener
{
    final ScoreActivity activity;
    private final View dialogView;
    
    CancelUsernameListener(ScoreActivity activity, View dialogView)
    {
        this.activity = activity;
        this.dialogView = dialogView;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.loadScores();
        ((EditText)dialogView.findViewById(R.id.username_edit)).setText("");
    }
}
