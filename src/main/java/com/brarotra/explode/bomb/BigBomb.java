/*
 * A heavier bomb. It splits a slope at the bomb's spot and splits it twice more, pushing pieces
 * left, down and up with offsets scaled by GameFlow's explosion power. It kills a ragdoll with
 * strength 2, the length of its (-2, 0) offset.
 */
package com.brarotra.explode.bomb;

import com.blowup.master.R;
import com.brarotra.explode.catcher.ragdoll.Ragdoll;
import com.brarotra.explode.flow.GameFlow;
import com.brarotra.framework.geometry.Vector2;
import com.brarotra.ndk.graphics.Sprite2D;

public class BigBomb extends Bomb {
    private final static Vector2 leftOffset = new Vector2(-2, 0);
    private final static Vector2 downOffset = new Vector2(0, -0.8f);
    private final static Vector2 upOffset = new Vector2(0, 0.8f);

    @Override
    public BombType getType() {
        return BombType.Big;
    }

    @Override
    protected void blastRagdoll(Ragdoll ragdoll) {
        // leftOffset has length 2, twice the 1 that the small bomb passes.
        ragdoll.kill(1.0f * leftOffset.length());
    }

    @Override
    protected void blastSlope(Slope slope) {
        // Split first at the bomb, then at two centre segments. Unlike the small bomb, the two
        // extra segments are not unregistered.
        Vector2 forceOffset = Vector2.scaled(leftOffset, GameFlow.getInstance().getExplosionPower());
        slope.splitAt(Vector2.subtract(localPosition, stickOffset(slope, 0.5f)), forceOffset);
        attachSegment(slope, 0.5f, Vector2.scaled(downOffset, GameFlow.getInstance().getExplosionPower()));
        attachSegment(slope, 0.5f, Vector2.scaled(upOffset, GameFlow.getInstance().getExplosionPower()));
        // The slope gets the opposite of the push. With power 3, forceOffset is (-6, 0) and the
        // impulse is (6, 0).
        slope.applyLinearImpulse(-forceOffset.x, -forceOffset.y);
    }

    @Override
    protected Sprite2D createSprite() {
        Sprite2D sprite = new Sprite2D(bombSize, bombSize);
        sprite.setTexId(R.array.altas1_bomb_big);
        return sprite;
    }
}
