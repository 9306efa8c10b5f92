/*
 * Contract for objects the object manager updates each frame, tracks by an integer id, and
 * disposes on removal.
 */
package com.brarotra.framework.objects;

import com.brarotra.framework.disposal.Disposable;

public interface Updatable extends Disposable
{
    void update(float timeStep);

    void setObjectId(int id);

    int getObjectId();

    boolean isStopped();
}
