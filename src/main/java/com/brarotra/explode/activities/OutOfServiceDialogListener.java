/*
 * Button handler for the out-of-service dialog; pressing it closes the score activity instead of
 * retrying the request.
 */
package com.brarotra.explode.activities;

import android.content.DialogInterface;

class OutOfServiceDialogListener implements DialogInterface.OnClickListener
{
    final ScoreActivity activity;
    
    OutOfServiceDialogListener(ScoreActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
