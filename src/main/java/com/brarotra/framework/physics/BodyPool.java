/*
 * Turns contacts recorded by a ContactListener during a physics step into framework events. reset
 * registers fixed arrays of contact wrappers with the listener by index and preallocates one event
 * per slot. update, run after each step, fills recycled events from the first reported slots,
 * queues them on the EventDispatcher and clears the listener for the next step. After reset, no
 * further events are allocated.
 */
package com.brarotra.framework.physics;

import com.talravo.ContactListener;
import com.talravo.ContactWrapper;
import com.talravo.SensorContactWrapper;
import com.brarotra.framework.events.CollideEvent;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.SensorContactEvent;

import java.util.LinkedList;

class BodyPool
{
    private LinkedList collideEvents = new LinkedList();
    private LinkedList sensorEvents = new LinkedList();

    private ContactListener listener;
    private ContactWrapper[] contacts;
    private SensorContactWrapper[] sensorContacts;

    public BodyPool(ContactListener listener)
    {
        this.listener = listener;
        reset(32, 32);
    }

    public void reset(int contactCount, int sensorCount)
    {
        listener.clear();
        listener.initiate(contactCount, sensorCount);
        contacts = new ContactWrapper[contactCount];
        for (int i = 0; i < contactCount; i++)
        {
            contacts[i] = new ContactWrapper();
            listener.putContact(i, contacts[i]);
        }

        sensorContacts = new SensorContactWrapper[sensorCount];
        for (int i = 0; i < sensorCount; i++)
        {
            sensorContacts[i] = new SensorContactWrapper();
            listener.putSensorContact(i, sensorContacts[i]);
        }

        // One event per slot, so a single update never needs more events than the queue holds.
        collideEvents.clear();
        for (int i = 0; i < contactCount; i++)
        {
            collideEvents.add(new CollideEvent(null));
        }

        sensorEvents.clear();
        for (int i = 0; i < sensorCount; i++)
        {
            sensorEvents.add(new SensorContactEvent(null));
        }
    }

    public void setImpulseThreshold(float threshold)
    {
        listener.setImpulseThreshold(threshold);
    }

    public void clear()
    {
        listener.clear();
    }

    // Takes the oldest event, resets it and moves it to the back of the queue for reuse
    private CollideEvent nextCollideEvent()
    {
        CollideEvent node = (CollideEvent) collideEvents.poll();
        node.setConsumed(false);
        collideEvents.add(node);
        return node;
    }

    private SensorContactEvent nextSensorEvent()
    {
        SensorContactEvent node = (SensorContactEvent) sensorEvents.poll();
        node.setConsumed(false);
        sensorEvents.add(node);
        return node;
    }

    public void update()
    {
        // Contacts beyond the pool are dropped: with 32 events and 40 reported contacts, only
        // slots 0 to 31 are dispatched.
        int count = Math.min(collideEvents.size(), listener.getContactCount());
        for (int i = 0; i < count; i++)
        {
            // The queue rotates, so with 32 events and 5 contacts per step, steps 1 to 6 use
            // events 0 to 29 and step 7 reuses event 0; handlers must be done with an event before
            // then.
            CollideEvent event = nextCollideEvent();
            event.setCollision(contacts[i]);
            EventDispatcher.getInstance().enqueue(event);
        }

        count = Math.min(sensorEvents.size(), listener.getSensorContactCount());
        for (int i = 0; i < count; i++)
        {
            SensorContactEvent event = nextSensorEvent();
            event.setContact(sensorContacts[i]);
            EventDispatcher.getInstance().enqueue(event);
        }

        // Clearing here lets the next step report only its own contacts.
        listener.clear();
    }
}
