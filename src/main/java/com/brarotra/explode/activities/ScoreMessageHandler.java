package com.brarotra.explode.activities;

import android.os.Handler;
import android.os.Message;

/**
 * Result of score submission: a msg.what of zero means success and loads the list. On failure only
 * NoConnection and OutOfService show a dialog; any other response does nothing.
 */
class ScoreMessageHandler extends Handler
{
    final ScoreActivity activity;
    
    ScoreMessageHandler(ScoreActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what != 0) // request failed
        {
            final String response = msg.getData().getString("response");
            if ("NoConnection".equals(response))
            {
                activity.showDialog(ScoreActivity.DIALOG_NO_NETWORK);
            }
            else if ("OutOfService".equals(response))
            {
                activity.showDialog(ScoreActivity.DIALOG_OUT_OF_SERVICE);
            }
        }
        else
        {
            activity.loadScores();
        }
    }
}
