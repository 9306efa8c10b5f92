/*
 * Keeps a list of event types so one listener can be subscribed to, or unsubscribed from, all of
 * them through the shared dispatcher in one call.
 */
package com.brarotra.framework.observers;

import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventType;
import java.util.LinkedList;
import java.util.List;

public class EventRegistry
{
    private List<EventType> eventTypes = new LinkedList<EventType>();

    public void addEventType(EventType eventType)
    {
        eventTypes.add(eventType);
    }

    /**
     * Types added afterwards are not covered; a type listed twice is harmless because the
     * dispatcher ignores duplicate pairs.
     */
    public void subscribeAll(EventListener listener)
    {
        for (EventType eventType : eventTypes)
        {
            EventDispatcher.getInstance().subscribe(eventType, listener);
        }
    }

    public void unsubscribeAll(EventListener listener)
    {
        for (EventType eventType : eventTypes)
        {
            EventDispatcher.getInstance().unsubscribe(eventType, listener);
        }
    }
}
