/*
 * Buffers touch points and event codes from the input side. On each dispatch it delivers the read
 * buffer to frame listeners, touch listeners and the tap detector, then swaps buffers. Listener
 * additions and removals are queued and applied at the start of dispatch, so listeners can
 * register or unregister during a callback without altering the lists being iterated. While paused
 * is true, incoming points and events are discarded.
 */
package com.brarotra.framework.touch;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Double-buffered touch input: producers write into buffers[writeIndex] and dispatch() reads
 * buffers[readIndex], then swaps.
 */
public final class TouchManager
{
    private static TouchManager instance = new TouchManager();

    private boolean paused;

    private TouchBuffer[] buffers;
    private int writeIndex;
    private int readIndex;

    private TapDetector tapDetector;

    private LinkedList<TouchListener> pendingAdds, pendingRemoves;
    private ArrayList<TouchListener> touchListeners;
    private LinkedList<TouchFrameListener> pendingFrameAdds, pendingFrameRemoves;
    private ArrayList<TouchFrameListener> frameListeners;

    private TouchManager()
    {
        writeIndex = 0;
        // Starting with read at 1 means input written before the first dispatch is delivered by
        // the second: dispatch one reads the empty buffer 1 and swaps, and dispatch two reads
        // buffer 0.
        readIndex = 1;

        tapDetector = new TapDetector();
        buffers = new TouchBuffer[2];
        buffers[0] = new TouchBuffer();
        buffers[1] = new TouchBuffer();
        pendingAdds = new LinkedList<TouchListener>();
        pendingRemoves = new LinkedList<TouchListener>();
        touchListeners = new ArrayList<TouchListener>();
        pendingFrameAdds = new LinkedList<TouchFrameListener>();
        pendingFrameRemoves = new LinkedList<TouchFrameListener>();
        frameListeners = new ArrayList<TouchFrameListener>();
    }

    public static TouchManager getInstance()
    {
        return instance;
    }

    /**
     * Additions are applied before removals; the add and remove methods keep each listener in at
     * most one pending list, so the latest call for a listener wins.
     */
    private void applyPending()
    {
        if (!pendingAdds.isEmpty())
        {
            for (TouchListener listener : pendingAdds)
                if (!touchListeners.contains(listener))
                    touchListeners.add(listener);
            pendingAdds.clear();
        }
        if (!pendingRemoves.isEmpty())
        {
            for (TouchListener listener : pendingRemoves)
                touchListeners.remove(listener);
            pendingRemoves.clear();
        }
        if (!pendingFrameAdds.isEmpty())
        {
            for (TouchFrameListener listener : pendingFrameAdds)
                if (!frameListeners.contains(listener))
                    frameListeners.add(listener);
            pendingFrameAdds.clear();
        }
        if (!pendingFrameRemoves.isEmpty())
        {
            for (TouchFrameListener listener : pendingFrameRemoves)
                frameListeners.remove(listener);
            pendingFrameRemoves.clear();
        }
    }

    public void queueEvent(final int event)
    {
        if (paused)
            return;
        buffers[writeIndex].addEvent(event);
    }

    public void addPoint(final int x, final int y, final int action)
    {
        if (paused)
            return;
        buffers[writeIndex].addPoint(x, y, action);
    }

    public void addFrameListener(TouchFrameListener listener)
    {
        if (listener != null)
        {
            if (!pendingFrameAdds.contains(listener))
                pendingFrameAdds.add(listener);
            if (pendingFrameRemoves.contains(listener))
                pendingFrameRemoves.remove(listener);
        }
    }

    public void addListener(TouchListener listener)
    {
        if (listener != null)
        {
            if (!pendingAdds.contains(listener))
                pendingAdds.add(listener);
            if (pendingRemoves.contains(listener))
                pendingRemoves.remove(listener);
        }
    }

    public void swapBuffers()
    {
        // The old read buffer is cleared before it becomes the write buffer, so new input starts
        // empty while the just-written buffer becomes readable.
        buffers[readIndex].clear();
        int temp = writeIndex;
        writeIndex = readIndex;
        readIndex = temp;
    }

    public void removeListener(TouchListener listener)
    {
        if (listener != null)
        {
            if (!pendingRemoves.contains(listener))
                pendingRemoves.add(listener);
            if (pendingAdds.contains(listener))
                pendingAdds.remove(listener);
        }
    }

    public void dispatch()
    {
        applyPending();

        // Frame listeners are skipped entirely in a frame with no events, and each one gets the
        // shared array with its valid count.
        if (getEventCount() > 0)
        {
            for (int i = 0; i < frameListeners.size(); ++i)
                frameListeners.get(i).onEvents(getEvents(), getEventCount());
        }

        int[] data = getPoints();
        int count = getPointCount();
        // Points are delivered in arrival order; for each point every touch listener is called
        // first, then the tap detector, which can enqueue tap events.
        for (int i = 0; i < count; i++)
        {
            for (int j = 0; j < touchListeners.size(); ++j)
                touchListeners.get(j).onTouch(data[3*i], data[3*i+1], data[3*i+2]);
            tapDetector.onTouch(data[3*i], data[3*i+1], data[3*i+2]);
        }

        swapBuffers();
    }

    public void resetTapDetector()
    {
        tapDetector.reset();
    }

    /**
     * These getters read the current read buffer, so during dispatch they describe the frame being
     * delivered, and after dispatch they describe the buffer that was just being written.
     */
    public int getEventCount()
    {
        return buffers[readIndex].getEventCount();
    }

    public int[] getEvents()
    {
        return buffers[readIndex].getEvents();
    }

    public int getPointCount()
    {
        return buffers[readIndex].getPointCount();
    }

    public int[] getPoints()
    {
        return buffers[readIndex].getPoints();
    }
}
