/*
 * Something renderable that can be placed at an x, y position.
 */
package com.brarotra.framework.scene;

import com.brarotra.framework.render.Renderable;

public interface Positionable extends Renderable
{
    void setPosition(float x, float y);
}
