/*
 * Starts the chosen level: it queues a LoadLevelEvent for the index, switches the game flow to
 * playing and finishes the selector's Activity. The selector's context must be an Activity, or the
 * cast throws.
 */
package com.brarotra.explode.ui;

import android.app.Activity;

import com.brarotra.explode.flow.GameFlow;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.LoadLevelEvent;

class LevelSelectListener implements LevelSelectCallback
{
	final LevelSelectorView owner;

	LevelSelectListener(LevelSelectorView selector)
	{
		owner = selector;
	}

	@Override
	public void onLevelSelected(int index)
	{
		EventDispatcher.getInstance().enqueue(new LoadLevelEvent(index));
		GameFlow.getInstance().setPlaying();

		Activity activity = (Activity) owner.getContext();
		activity.finish();
	}
}
