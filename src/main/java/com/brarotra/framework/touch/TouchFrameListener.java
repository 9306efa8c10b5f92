/*
 * Receives a frame's queued event codes; only the first count entries are valid.
 */
package com.brarotra.framework.touch;

public interface TouchFrameListener 
{
    void onEvents(int[] events, int count);
}
