/*
 * A positionable node whose world position is its offset plus its local position, pushed down to
 * its children, which are drawn in list order.
 */
package com.brarotra.framework.scene;

import com.brarotra.framework.observers.LayeredObject;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class SceneNode extends LayeredObject implements Positionable
{
    protected float offsetX, offsetY;
    protected float localX, localY;
    protected float worldX, worldY;
    protected ArrayList<Positionable> children;

    public void setOffset(float offsetX, float offsetY)
    {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // Re-applies the stored local position so the world position and the children pick up the
        // new offset.
        setPosition(this.localX, this.localY);
    }

    @Override
    public void draw(GL10 gl, float elapseTime)
    {
        drawChildren(gl, elapseTime);
    }

    public void drawChildren(GL10 gl, float elapseTime)
    {
        if (children == null)
            return;

        for (int i = 0; i < children.size(); ++i)
            children.get(i).draw(gl, elapseTime);
    }

    @Override
    public void setPosition(float x, float y)
    {
        localX = x;
        localY = y;
        worldX = offsetX + localX;
        worldY = offsetY + localY;

        if (children == null)
            return;

        // Each child gets the parent's world position as its own local position, so the child's
        // offset places it relative to the parent: parent offset (10,0) and local (5,5) give world
        // (15,5), and a child with offset (2,2) ends at (17,7).
        for (int i = 0; i < children.size(); ++i)
            children.get(i).setPosition(worldX, worldY);
    }

    public float getWorldX()
    {
        return worldX;
    }

    public float getWorldY()
    {
        return worldY;
    }
}
