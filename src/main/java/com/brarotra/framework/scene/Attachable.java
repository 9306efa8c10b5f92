package com.brarotra.framework.scene;

/**
 * Notified with the target when a timed animation completes.
 */
public interface Attachable
{
    void attach(Scalable node);
}
