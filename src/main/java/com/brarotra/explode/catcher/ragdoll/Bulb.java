/*
 * Round ragdoll part whose circle fixture has radius half the spec height and a tenth of the
 * shared thickness as its third argument; collision filter is 1, 3, 1.
 */
package com.brarotra.explode.catcher.ragdoll;

import com.brarotra.framework.physics.PhysicsWorld;

public class Bulb extends Segment
{
    public Bulb(ShapeSpec spec)
    {
        super(spec.getTextureId(), spec.getSpriteWidth(), spec.getSpriteHeight());
        
        createBody();
        PhysicsWorld.instance.createCircleFixture(getBody(), spec.getHeight() * 0.5f, thickness * 0.1f, damping, bounce);
        setFilter(1, 3, 1);
    }

}
