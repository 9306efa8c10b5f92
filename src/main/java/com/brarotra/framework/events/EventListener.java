package com.brarotra.framework.events;

/**
 * Receives queued events of every type the listener is subscribed to.
 */
public interface EventListener
{
    void handleEvent(Event event);
}
