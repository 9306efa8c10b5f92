/*
 * Renderable base that hands its draw priority and its rendering switch to a private LayerHolder,
 * so getPriority reports whatever layer was last set.
 */
package com.brarotra.framework.observers;

import com.brarotra.framework.render.Priority;
import com.brarotra.framework.render.Renderable;

public abstract class LayeredObject implements Renderable
{
    private LayerHolder layer = new LayerHolder();

    public void setRendering(boolean rendering)
    {
        layer.setRendering(this, rendering);
    }

    public void setLayer(Priority priority)
    {
        layer.setLayer(priority);
    }

    @Override
    public Priority getPriority()
    {
        return layer.getLayer();
    }
}
