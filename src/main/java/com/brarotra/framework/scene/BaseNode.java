package com.brarotra.framework.scene;

/**
 * Adds a scale and a second offset pair kept apart from SceneNode's offset.
 */
public abstract class BaseNode extends SceneNode implements Scalable
{
    protected float scale = 1;
    protected float offsetX2, offsetY2;

    @Override
    public void setScale(float scale)
    {
        this.scale = scale;
    }

    public void setOffset2(float offsetX, float offsetY)
    {
        this.offsetX2 = offsetX;
        this.offsetY2 = offsetY;
    }

    /**
     * Returns offsetX2, not SceneNode's offsetX used for world position.
     */
    public float getOffsetX()
    {
        return offsetX2;
    }

    public float getOffsetY()
    {
        return offsetY2;
    }
}
