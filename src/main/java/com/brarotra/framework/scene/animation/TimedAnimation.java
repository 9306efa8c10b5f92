/*
 * Runs an animation for a fixed duration, applying progress each frame and notifying the listener
 * once on completion.
 */
package com.brarotra.framework.scene.animation;

public abstract class TimedAnimation extends Animation
{
	protected float duration = 1;
	
	@Override
	public void start() 
	{
		super.start();
		applyProgress();
	}
	
	@Override
	public void update(float seconds) 
	{
		if (!state.equals(AnimationState.Running))
			return;
		
		// Clamping makes the final frame apply the exact end value: elapsed 0.9 plus 0.2 with
		// duration 1 becomes 1.0.
		elapsed += seconds;
		if (elapsed >= duration)
			elapsed = duration;
		
		applyProgress();
		
		if (elapsed >= duration)
		{
			if (listener != null)
				listener.onNotify(target);
			stop();
		}
	}

	public void setDuration(float duration)
	{
		this.duration = duration;
	}
	
	protected abstract void applyProgress();
}
