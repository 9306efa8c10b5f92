package com.brarotra.framework.physics;

import com.talravo.ContactListener;
import com.talravo.ContactWrapper;
import com.talravo.SensorContactWrapper;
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

    private ContactListener listener;
    private ContactWrapper[] bodies;
    private SensorContactWrapper[] shapes;

    public BodyPool(ContactListener listener)
    {
        this.listener = listener;
        // Capacity is 32 of each; extra contacts in a step are not reported.
        reset(32, 32);
    }

    public void reset(int bodyCount, int shapeCount)
    {
        // The listener is cleared before the buffers are registered again.
        listener.clear();
        listener.initiate(bodyCount, shapeCount);
        bodies = new ContactWrapper[bodyCount];
        for (int i = 0; i < bodyCount; i++)
        {
            bodies[i] = new ContactWrapper();
            listener.putContact(i, bodies[i]);
        }

        shapes = new SensorContactWrapper[shapeCount];
        for (int i = 0; i < shapeCount; i++)
        {
            shapes[i] = new SensorContactWrapper();
            listener.putSensorContact(i, shapes[i]);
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
        listener.setImpulseThreshold(zoom);
    }

    public void clear()
    {
        listener.clear();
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
        int count = Math.min(bodyNodes.size(), listener.getContactCount());
        for (int i = 0; i < count; i++)
        {
            CollideEvent event = nextBodyNode();
            event.setCollision(bodies[i]);
            // Nodes are reused in rotation, so an event must be handled before its node comes
            // round again.
            EventDispatcher.getInstance().enqueue(event);
        }

        count = Math.min(shapeNodes.size(), listener.getSensorContactCount());
        for (int i = 0; i < count; i++)
        {
            SensorContactEvent event = nextShapeNode();
            event.setContact(shapes[i]);
            EventDispatcher.getInstance().enqueue(event);
        }

        listener.clear();
    }
}
