package com.brarotra.framework.scene;

/**
 * Notified with the node when a button is clicked or a timed animation completes.
 */
public interface Attachable
{
    void onNotify(Scalable node);
}
