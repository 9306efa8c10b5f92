/*
 * Event holding a touch position under a type the caller chooses; setTouch refills the same
 * instance with a new type and coordinates so it can be posted again.
 */
package com.brarotra.framework.events;

public class TouchEvent extends Event
{
    private float touchX;
    private float touchY;

    public TouchEvent(EventType eventType, float x, float y)
    {
        super(eventType);
        this.touchX = x;
        this.touchY = y;
    }

    public void setTouch(EventType eventType, float x, float y)
    {
        setType(eventType);
        this.touchX = x;
        this.touchY = y;
    }

    public float getTouchX()
    {
        return touchX;
    }

    public float getTouchY()
    {
        return touchY;
    }
}
