/*
 * Contract the AnimationManager drives: start once, update per frame, poll for finish.
 */
package com.brarotra.framework.scene.animation;

public interface Animatable
{
	void start();
	void update(float seconds);
	boolean isFinished();
}
