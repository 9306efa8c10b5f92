/*
 * Animation lifecycle states; isFinished treats only Stopped as finished.
 */
package com.brarotra.framework.scene.animation;

public enum AnimationState {
    Stopped,
    Running,
    Paused
}
