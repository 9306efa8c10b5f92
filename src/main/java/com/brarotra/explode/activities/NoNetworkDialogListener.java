/*
 * Button handler for the no-network dialog; pressing it closes the score activity instead of
 * retrying the request.
 */
package com.brarotra.explode.activities;

import android.content.DialogInterface;

class NoNetworkDialogListener implements DialogInterface.OnClickListener
{
    final ScoreActivity activity;
    
    NoNetworkDialogListener(ScoreActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
