/*
 * Defines the contract for objects a bomb can stick to. Bomb calls onBombAttached and
 * onBombDetached as it changes targets, and reads the target's position, rotation and attach angle
 * every frame to follow it. DelayAction blasts a target only when it is a Slope or a Ragdoll.
 */
package com.brarotra.explode.bomb;

import com.brarotra.framework.geometry.Vector2;

import java.util.Collection;

import javax.microedition.khronos.opengles.GL10;

/**
 * Something a bomb can stick to.
 */
public interface Attachable {
    void pullToward(float power, float radius, float x, float y);

    float computeDistance(float startX, float startY, Vector2 bombPos);

    float computeAttachDistance(Bomb bomb, Vector2 movingOffset);

    void onBombAttached(Bomb bomb);

    void collectBombInfo(Collection<BombInfo> infos);

    void draw(GL10 gl10, float timeDelta);

    boolean hasBomb();

    void onBombDetached(Bomb bomb);

    boolean isSimulated();

    float getY();

    float getAttachAngle();

    float getX();

    float getBottom();

    float getRotation();

    void startBombDelays();
}
