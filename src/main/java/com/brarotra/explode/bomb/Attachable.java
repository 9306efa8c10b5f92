package com.brarotra.explode.bomb;

import com.brarotra.framework.geometry.Vector2;

import java.util.Collection;

import javax.microedition.khronos.opengles.GL10;

/**
 * Something a bomb can stick to. Rotation is read through getRadius, as Bomb uses it.
 */
public interface Attachable {
    void setBounds(float left, float right, float bottom, float top);

    float computeDistance(float startX, float startY, Vector2 bombPos);

    float computeAttachOffset(Bomb bomb, Vector2 movingOffset);

    /**
     * Attach and detach callbacks are called in pairs by Bomb whenever its target changes.
     */
    void onBombAttached(Bomb bomb);

    void addBodies(Collection<BombInfo> toArray);

    void draw(GL10 gl10, float timeDelta);

    boolean isFinished();

    void onBombDetached(Bomb bomb);

    boolean isBroken();

    float getY();

    float getLength();

    float getX();

    float getHeight2();

    float getRadius();

    void reset();
}
