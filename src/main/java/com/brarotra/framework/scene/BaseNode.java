package com.brarotra.framework.scene;

/**
 * Adds a scale and a size, which the buttons use for drawing and hit tests.
 */
public abstract class BaseNode extends SceneNode implements Scalable
{
    protected float scale = 1;
    protected float width, height;

    @Override
    public void setScale(float scale)
    {
        this.scale = scale;
    }

    public void setSize(float width, float height)
    {
        this.width = width;
        this.height = height;
    }

    public float getWidth()
    {
        return width;
    }

    public float getHeight()
    {
        return height;
    }
}
