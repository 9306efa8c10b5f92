/*
 * Holds a draw priority, MIDDLE until changed, and switches a given renderable's drawing on or off
 * by adding it to or removing it from the shared Graphics instance.
 */
package com.brarotra.framework.observers;

import com.brarotra.framework.render.Graphics;
import com.brarotra.framework.render.Priority;
import com.brarotra.framework.render.Renderable;

public class LayerHolder
{
    protected Priority layer = Priority.MIDDLE;

    public Priority getLayer()
    {
        return layer;
    }

    public void setRendering(Renderable renderable, boolean rendering)
    {
        if (rendering)
        {
            Graphics.getInstance().addRenderable(renderable);
        }
        else
        {
            Graphics.getInstance().removeRenderable(renderable);
        }
    }

    public void setLayer(Priority layer)
    {
        this.layer = layer;
    }
}
