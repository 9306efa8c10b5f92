/*
 * Torso part whose circle fixture radius is defaultWidth, 3% of screen height (19.2 on a 640-high
 * screen), regardless of the spec sizes; its filter is 1, 3, 1.
 */
package com.brarotra.explode.catcher.ragdoll;

import com.brarotra.framework.render.Graphics;

public class Torso extends Segment
{
    public static final float defaultWidth = 0.03f * Graphics.getScreenHeight();
    
    public Torso(ShapeSpec spec)
    {
        super(spec.getTextureId(), spec.getSpriteWidth(), spec.getSpriteHeight());
        setWidth(defaultWidth);
    }

    private void setWidth(float width)
    {
        buildShape(width);
        setFilter(1, 3, 1);
    }
    
    public float getDefaultWidth()
    {
        return defaultWidth;
    }

}
