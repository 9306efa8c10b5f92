/*
 * Growable store of touch points plus a fixed list of up to 32 event codes, reused across frames
 * through clear.
 */
package com.brarotra.framework.touch;

public class TouchBuffer
{
    int pointCount;
    int eventCount;

    int capacity = 128;
    final int componentCount = 3;
    // Points are stored flat as (x, y, action) triples
    int[] points = new int[capacity * componentCount];
    int[] events = new int[32];

    public int getPointCount()
    {
        return pointCount;
    }

    public void addEvent(int event)
    {
        // Events beyond the array length are silently dropped.
        if (eventCount < events.length)
        {
            events[eventCount] = event;
            eventCount++;
        }
    }

    public void addPoint(final int x, final int y, final int action)
    {
        int pos = pointCount * componentCount;
        points[pos] = x;
        points[pos + 1] = y;
        points[pos + 2] = action;

        pointCount++;
        // Growth runs after the write, keeping a free slot for the next point: writing the 128th
        // point (at index 381) doubles capacity to 256.
        if (pointCount >= capacity)
        {
            int newCapacity = capacity << 1;
            int[] newPoints = new int[newCapacity * componentCount];
            System.arraycopy(points, 0, newPoints, 0, capacity * componentCount);
            points = newPoints;
            capacity = newCapacity;
        }
    }

    /**
     * Returns the backing array, which can hold stale data past getPointCount() * 3 entries, since
     * clear only resets the counts.
     */
    public int[] getPoints()
    {
        return points;
    }

    public int getEventCount()
    {
        return eventCount;
    }

    public int[] getEvents()
    {
        return events;
    }

    public void clear()
    {
        pointCount = 0;
        eventCount = 0;
    }
}
