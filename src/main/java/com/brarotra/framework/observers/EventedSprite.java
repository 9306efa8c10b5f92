/*
 * Sprite that listens for events, collecting types with addListener and subscribing to all of them
 * through registerListeners.
 */
package com.brarotra.framework.observers;

import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventType;

public abstract class EventedSprite extends Sprite implements EventListener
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

    /**
     * Unsubscribes from every collected type first, then the sprite release stops rendering and
     * unregisters from the object manager.
     */
    @Override
    protected void release()
    {
        eventRegistry.unsubscribeAll(this);
        super.release();
    }
}
