/*
 * Turns raw down and up touches into SingleTap and DoubleTap events queued on the EventDispatcher.
 * A down records its position and time. An up within tapRadius and 300 ms of that down is a tap. A
 * tap within twice the radius and 300 ms of the previous tap also produces a DoubleTap.
 */
package com.brarotra.framework.touch;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.events.TouchEvent;
import com.brarotra.framework.geometry.MathUtils;
import com.brarotra.framework.render.Graphics;

import java.util.LinkedList;

public class TapDetector
{
    public static final int tapRadius = (int)(0.03f * Graphics.getMaxDimension());

    private float[] lastDown = new float[3];
    private float[] lastTap = new float[3];

    private LinkedList<TouchEvent> eventPool = new LinkedList<TouchEvent>();

    public TapDetector()
    {
        fillPool(64);
    }

    private void dispatch(EventType eventType, float x, float y)
    {
        TouchEvent event = obtainEvent();
        event.setTouch(eventType, x, y);
        EventDispatcher.getInstance().enqueue(event);
    }

    /**
     * Takes the pool head and puts it back at the tail, so pooled events are reused in rotation;
     * an event is handed out again only after every other pooled event has been.
     */
    private TouchEvent obtainEvent()
    {
        TouchEvent event = eventPool.poll();
        event.setConsumed(false);
        eventPool.add(event);
        return event;
    }

    public void reset()
    {
        // Zeroing the timestamps makes the 300 ms checks fail until fresh downs and taps are
        // recorded.
        lastDown[2] = lastTap[2] = 0;
    }

    public void fillPool(int number)
    {
        eventPool.clear();
        for (int i = 0; i < number; i++)
            eventPool.add(new TouchEvent(EventType.SingleTap, 0, 0));
    }

    public void onTouch(int x, int y, int action)
    {
        long time = SystemClock.elapsedRealtime();
        if (action == MotionEvent.ACTION_UP)
        {
            // Example: with tapRadius 24, a down at (100,100) and an up at (110,105) 200 ms later
            // are about 11 pixels apart, so the touch counts as a tap.
            if ((MathUtils.length(x - lastDown[0], y - lastDown[1]) < tapRadius) && (time - lastDown[2] < 300))
            {
                dispatch(EventType.SingleTap, x, y);
                if ((MathUtils.length(x - lastTap[0], y - lastTap[1]) < (tapRadius << 1)) && (time - lastTap[2] < 300))
                    dispatch(EventType.DoubleTap, x, y);

                lastTap[0] = x;
                lastTap[1] = y;
                lastTap[2] = time;
            }
        }
        else if (action == MotionEvent.ACTION_DOWN)
        {
            lastDown[0] = x;
            lastDown[1] = y;
            lastDown[2] = time;
        }
    }
}
