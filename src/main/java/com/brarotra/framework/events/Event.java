/*
 * Base event with a changeable type and a consumed flag; once a listener sets consumed, the
 * dispatcher skips every later listener for that event.
 */
package com.brarotra.framework.events;

public class Event
{
    private EventType type;
    private boolean consumed;

    public Event(EventType eventType)
    {
        this.type = eventType;
    }

    public EventType getType()
    {
        return type;
    }

    public void setType(EventType type)
    {
        this.type = type;
    }

    public void setConsumed(boolean consumed)
    {
        this.consumed = consumed;
    }

    public boolean isConsumed()
    {
        return consumed;
    }
}
