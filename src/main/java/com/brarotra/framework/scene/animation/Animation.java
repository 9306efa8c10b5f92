/*
 * Base lifecycle for animations: start resets the elapsed time and runs, stop resets it and halts,
 * and isFinished reports true only in the Stopped state, so a Paused animation is not finished.
 */
package com.brarotra.framework.scene.animation;

import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.Scalable;

public abstract class Animation implements Animatable
{
    protected float elapsed;
    protected Scalable target;
    protected Attachable listener;
    protected AnimationState state = AnimationState.Stopped;

    @Override
    public void start()
    {
        elapsed = 0;
        state = AnimationState.Running;
    }

    public void setListener(Attachable listener)
    {
        this.listener = listener;
    }

    public void setTarget(Scalable target)
    {
        this.target = target;
    }

    /**
     * Binds the scaled node and the listener notified on completion; call before start.
     */
    public void setup(Scalable target, Attachable listener)
    {
        setTarget(target);
        setListener(listener);
    }

    public void stop()
    {
        elapsed = 0;
        state = AnimationState.Stopped;
    }

    @Override
    public boolean isFinished()
    {
        return state.equals(AnimationState.Stopped);
    }
}
