/*
 * A positionable renderable that also accepts a uniform scale factor.
 */
package com.brarotra.framework.scene;

public interface Scalable extends Positionable
{
    void setScale(float scale);
}
