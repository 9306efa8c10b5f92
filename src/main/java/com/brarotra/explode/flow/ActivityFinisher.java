/*
 * Runnable that GameFlow posts to the game view to finish its attached activity.
 */
package com.brarotra.explode.flow;

class ActivityFinisher implements Runnable
{
	final GameFlow flow;

	ActivityFinisher(GameFlow flow)
	{
		this.flow = flow;
	}

	@Override
	public void run()
	{
		flow.activity.finish();
	}
}
