/*
 * Represents one bomb in a BombGuard column. It stays Normal until startWaiting, counts down in
 * WaitToExplode, plays a non-looping explosion in Exploding, and becomes Finished when that
 * animation stops. BombGuard calls update and draw every frame and polls isFinished.
 */
package com.brarotra.explode.bomb;

import com.blowup.master.R;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;
import com.brarotra.ndk.graphics.SequentialSprite;

import javax.microedition.khronos.opengles.GL10;

class GuardBomb {
    private GuardState state;
    private float waitTime;
    private float posX;
    private float posY;
    private SequentialSprite explosionSprite;

    public GuardBomb(float posX, float posY) {
        state = GuardState.Normal;
        this.posX = posX;
        this.posY = posY;
    }

    public boolean isFinished() {
        return state.equals(GuardState.Finished);
    }

    /**
     * The explosion sprite exists only after this call, which is why the states that use it are
     * reached only from here. It is twice the guard size and changes frames every 0.08 s.
     */
    public void startWaiting(float timeToExplode) {
        waitTime = timeToExplode;
        state = GuardState.WaitToExplode;
        explosionSprite = new SequentialSprite(BombGuard.guardSize * 2, BombGuard.guardSize * 2);
        explosionSprite.setTexId(R.array.altas1_explode);
        explosionSprite.setChangeTime(0.08f);
        explosionSprite.setLoop(false);
        explosionSprite.setStop(true);
        explosionSprite.setPosition(posX, posY, 0);
    }

    public void draw(GL10 gl, float timeDelta) {
        switch (state) {
        case Normal:
        case WaitToExplode:
            BombGuard.guardSprite.setPosition(posX, posY, 0);
            BombGuard.guardSprite.render(timeDelta);
            break;
        case Exploding:
            explosionSprite.render(timeDelta);
            break;
        default:
            break;
        }
    }

    public void update(float timeDelta) {
        switch (state) {
        case WaitToExplode:
            // Counts down with the frame's timeDelta; a wait of 0 explodes on the next update.
            waitTime -= timeDelta;
            if (waitTime <= 0) {
                state = GuardState.Exploding;
                explosionSprite.setStop(false);
                // Posts BombLarge once per guard, when its explosion starts.
                EventDispatcher.getInstance().post(EventType.BombLarge);
            }
            break;
        case Exploding:
            if (explosionSprite.isStopped()) {
                // Finished guards draw nothing.
                state = GuardState.Finished;
            }
            break;
        default:
            break;
        }

    }

    public boolean isInRange(float sceneY) {
        // Accepts heights within half a spacing of the guard; with spacing 146, a guard at 727
        // accepts 654 through 800. Neighbouring ranges share an edge, so BombGuard's loop picks
        // the lower index.
        return Math.abs(sceneY - posY) <= 0.5f * BombGuard.guardSpacing;
    }
}
