package com.brarotra.framework.physics;

import com.talravo.h;
import com.talravo.m;
import com.brarotra.framework.events.CollideEvent;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.SensorContactEvent;

import java.util.LinkedList;

/**
 * Reuses fixed sets of event objects and buffers for collision and sensor reports so stepping
 * allocates nothing.
 */
class BodyPool
{
    private LinkedList bodyNodes = new LinkedList();
    private LinkedList shapeNodes = new LinkedList();

    private h listener;
    private com.talravo.d[] bodies;
    private m[] shapes;

    public BodyPool(h listener)
    {
        this.listener = listener;
        // Capacity is 32 of each; extra contacts in a step are not reported.
        reset(32, 32);
    }

    public void reset(int bodyCount, int shapeCount)
    {
        // The listener is cleared before the buffers are registered again.
        listener.b();
        listener.a(bodyCount, shapeCount);
        bodies = new com.talravo.d[bodyCount];
        for (int i = 0; i < bodyCount; i++)
        {
            bodies[i] = new com.talravo.d();
            listener.a(i, bodies[i]);
        }

        shapes = new m[shapeCount];
        for (int i = 0; i < shapeCount; i++)
        {
            shapes[i] = new m();
            listener.a(i, shapes[i]);
        }

        bodyNodes.clear();
        for (int i = 0; i < bodyCount; i++)
        {
            bodyNodes.add(new CollideEvent(null));
        }

        shapeNodes.clear();
        for (int i = 0; i < shapeCount; i++)
        {
            shapeNodes.add(new SensorContactEvent(null));
        }
    }

    public void setZoom(float zoom)
    {
        listener.a(zoom);
    }

    public void clear()
    {
        listener.b();
    }

    // Takes the oldest event, resets it and moves it to the back of the queue for reuse
    private CollideEvent nextBodyNode()
    {
        CollideEvent node = (CollideEvent) bodyNodes.poll();
        node.setConsumed(false);
        bodyNodes.add(node);
        return node;
    }

    private SensorContactEvent nextShapeNode()
    {
        SensorContactEvent node = (SensorContactEvent) shapeNodes.poll();
        node.setConsumed(false);
        shapeNodes.add(node);
        return node;
    }

    public void update()
    {
        // Only as many events as pooled nodes are sent; the rest are lost when the listener is
        // cleared.
        int count = Math.min(bodyNodes.size(), listener.c());
        for (int i = 0; i < count; i++)
        {
            CollideEvent event = nextBodyNode();
            event.setCollision(bodies[i]);
            // Nodes are reused in rotation, so an event must be handled before its node comes
            // round again.
            EventDispatcher.getInstance().enqueue(event);
        }

        count = Math.min(shapeNodes.size(), listener.d());
        for (int i = 0; i < count; i++)
        {
            SensorContactEvent event = nextShapeNode();
            event.setContact(shapes[i]);
            EventDispatcher.getInstance().enqueue(event);
        }

        listener.b();
    }
}
