/*
 * Managed, renderable object with a centre position, width, height and rotation; bounds and hit
 * tests are measured from the centre. It keeps its own layer holder for draw priority and
 * rendering, and on release stops rendering before unregistering.
 */
package com.brarotra.framework.observers;

import com.brarotra.framework.geometry.MathUtils;
import com.brarotra.framework.geometry.Vector2;
import com.brarotra.framework.render.Priority;
import com.brarotra.framework.render.Renderable;

public abstract class Sprite extends ManagedObject implements Renderable
{
    /**
     * Centre of the sprite, not a corner.
     */
    protected Vector2 position = new Vector2();
    protected float width;
    protected float height;
    protected float rotation;
    private LayerHolder layer = new LayerHolder();

    /**
     * Half the width lies either side of the centre: at x 10 with width 6, left is 7 and right is
     * 13.
     */
    public float getLeft()
    {
        return position.x - 0.5f * width;
    }

    public float getRight()
    {
        return position.x + 0.5f * width;
    }

    /**
     * Top lies above the centre by half the height, so y grows upward here.
     */
    public float getTop()
    {
        return position.y + 0.5f * height;
    }

    public float getBottom()
    {
        return position.y - 0.5f * height;
    }

    public float getWidth()
    {
        return width;
    }

    public float getHeight()
    {
        return height;
    }

    public float getRotation()
    {
        return rotation;
    }

    public float getX()
    {
        return position.x;
    }

    public float getY()
    {
        return position.y;
    }

    public void setPosition(Vector2 p)
    {
        setPosition(p.x, p.y);
    }

    public void setPosition(float x, float y)
    {
        position.x = x;
        position.y = y;
    }

    /**
     * The angle is stored after MathUtils.normalizeAngle, so getRotation may return a different
     * value than the one passed in.
     */
    public void setRotation(float a)
    {
        rotation = MathUtils.normalizeAngle(a);
    }

    public void translate(float dx, float dy)
    {
        setPosition(getX() + dx, getY() + dy);
    }

    /**
     * Strict comparisons leave the edge outside: with centre x 10 and width 6, tx 13 gives |3| <
     * 3, which is false.
     */
    public boolean contains(float tx, float ty)
    {
        return (Math.abs(tx - position.x) < width * 0.5f) && (Math.abs(ty - position.y) < height * 0.5f);
    }

    /**
     * Rendering is switched off first, then the managed release unregisters the sprite from the
     * object manager.
     */
    @Override
    protected void release()
    {
        setRendering(false);
        super.release();
    }

    @Override
    public Priority getPriority()
    {
        return layer.getLayer();
    }

    public void setRendering(boolean rendering)
    {
        layer.setRendering(this, rendering);
    }

    public void setLayer(Priority priority)
    {
        layer.setLayer(priority);
    }
}
