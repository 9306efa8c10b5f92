/*
 * Layered renderable that listens for events: types are collected with addListener, and
 * registerListeners must come afterwards to subscribe this object to every collected type.
 */
package com.brarotra.framework.observers;

import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventType;

public abstract class EventedObject extends LayeredObject implements EventListener
{
    private EventRegistry eventRegistry = new EventRegistry();

    public void registerListeners()
    {
        eventRegistry.subscribeAll(this);
    }

    public void addListener(EventType eventType)
    {
        eventRegistry.addEventType(eventType);
    }
}
