/*
 * Limb part with a circle fixture of radius half the spec height; its filter is 2, 2, -1 until
 * release sets 1, 3, 1.
 */
package com.brarotra.explode.catcher.ragdoll;

public class ShortLimb extends Segment
{
    
    public ShortLimb(ShapeSpec spec)
    {
        super(spec.getTextureId(), spec.getSpriteWidth(), spec.getSpriteHeight());
        
        buildShape(spec.getHeight() * 0.5f);
        setFilter(2, 2, -1);
    }

}
