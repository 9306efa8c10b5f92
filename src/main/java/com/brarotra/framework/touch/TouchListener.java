/*
 * Receives each buffered touch point's coordinates and action code, one call per point.
 */
package com.brarotra.framework.touch;

public interface TouchListener
{
    void onTouch(int x, int y, int action);
}
