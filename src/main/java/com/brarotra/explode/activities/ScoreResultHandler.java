/*
 * Receives the outcome of a score-list request and either shows an error dialog or passes the
 * board on to the activity.
 */
package com.brarotra.explode.activities;

import android.os.Handler;
import android.os.Message;

import com.brarotra.explode.model.ScoreBoard;

class ScoreResultHandler extends Handler
{
    final ScoreActivity activity;
    
    ScoreResultHandler(ScoreActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        // The "response" key carries either an error string or a serialized ScoreBoard; getString
        // gives null when the value is not a String, which leads to the board branch.
        final String response = msg.getData().getString("response");
        if ("NoConnection".equals(response))
        {
            activity.showDialog(ScoreActivity.DIALOG_NO_NETWORK);
        }
        else if ("OutOfService".equals(response))
        {
            activity.showDialog(ScoreActivity.DIALOG_OUT_OF_SERVICE);
        }
        else
        {
            try
            {
                final ScoreBoard board = (ScoreBoard) msg.getData().getSerializable("response");
                if (board != null)
                {
                    activity.showScores(board);
                }
            }
            catch (Exception ex)
            {
                activity.showDialog(ScoreActivity.DIALOG_OUT_OF_SERVICE);
            }
        }
    }
}
