/*
 * Receives the reply to a score post. On a NoConnection or OutOfService result, it forwards the
 * bundle to resultReceiver as message 1 and stops. Otherwise it clears the dirty flag, saves the
 * data and sends message 0 through ScoreManager.notifyUpdated.
 */
package com.brarotra.explode.score;

import android.os.Handler;
import android.os.Message;

class ScoreHandler extends Handler
{
	final ScoreManager manager;
	private final Handler resultReceiver;

	ScoreHandler(ScoreManager scoreManager, Handler handler)
	{
		manager = scoreManager;
		resultReceiver = handler;
	}

	@Override
	public void handleMessage(Message msg)
	{
		String result = msg.getData().getString("response");
		if ("NoConnection".equals(result) || "OutOfService".equals(result))
		{			
			// If there is no receiver, the failure falls through to notifyUpdated without clearing
			// the dirty flag.
			if (resultReceiver != null)
			{
				Message newMessage = resultReceiver.obtainMessage(1);
				newMessage.setData(msg.getData());
				resultReceiver.sendMessage(newMessage);
				return;
			}
		}
		else
		{
			manager.data.setDirty(false);
			manager.saveData();
		}
		
		manager.notifyUpdated();
	}
}
