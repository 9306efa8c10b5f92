/*
 * Drives the target's scale linearly from one value to another over the duration.
 */
package com.brarotra.framework.scene.animation;

public class RangeAnimation extends TimedAnimation
{
    private float from = 1;
    private float to = 2;

    private float delta;

    @Override
    public void start()
    {
        // Fixed at start, so set range and duration first: 1 to 2 over 0.5 s gives delta 2.
        delta = (to - from) / duration;
        super.start();
    }

    public void setRange(float from, float to)
    {
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyProgress()
    {
        target.setScale(from + delta * elapsed);
    }
}
