/*
 * A static physics wall beside the play area that holds a column of GuardBomb sprites. The first
 * Collide event involving it finds the guard at the touch height and starts every guard's
 * countdown, staggered by distance from that guard. It then destroys the wall's body and fails the
 * level. update advances the guards and unregisters the wall once all of them have finished. Sizes
 * come from the screen height and GameOverlay.bottomBarHeight when the class loads.
 */
package com.brarotra.explode.bomb;

import com.blowup.master.R;
import com.brarotra.explode.state.PlayScreen;
import com.brarotra.explode.ui.GameOverlay;
import com.brarotra.framework.events.CollideEvent;
import com.brarotra.framework.events.Event;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.physics.PhysicsSprite;
import com.brarotra.framework.physics.PhysicsWorld;
import com.brarotra.framework.render.Graphics;
import com.brarotra.ndk.graphics.Sprite2D;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class BombGuard extends PhysicsSprite {
    final static float guardSize = 0.2f * Graphics.getScreenHeight();
    final static float guardSpacing = 0.73f * guardSize;
    /**
     * Example: screen height 1000 gives guardSize 200 and spacing 146. A bottomBarHeight of 800
     * gives round(5.48), which is 5 guards.
     */
    private final static int guardCount = Math.round(GameOverlay.bottomBarHeight / guardSpacing);
    final static Sprite2D guardSprite = new Sprite2D(guardSize, guardSize);
    private ArrayList<GuardBomb> guards;
    private boolean triggered;


    /**
     * The wall stands half a spacing left or right of startX. Guards stack downward from half a
     * spacing below bottomBarHeight, one spacing apart; with the numbers above they sit at 727,
     * 581, 435, 289 and 143.
     */
    public BombGuard(float startX, boolean onLeft) {
        float posX;
        if (onLeft) {
            posX = startX - 0.5f * guardSpacing;
        } else {
            posX = startX + 0.5f * guardSpacing;
        }
        guards = new ArrayList<GuardBomb>();
        float posY = GameOverlay.bottomBarHeight - 0.5f * guardSpacing;
        for (int i = 0; i < guardCount; ++i) {
            guards.add(new GuardBomb(posX, posY));
            posY -= guardSpacing;
        }

        initPosition(posX);
        addListener(EventType.Collide);
        registerListeners();
        setRendering(true);
    }

    private void initPosition(float posX) {
        createBody();
        float fixtureWidth = guardSpacing;
        float fixtureHeight = Graphics.getScreenHeight();
        // One spacing wide and the full screen height; setPosition centres it at half the screen
        // height.
        PhysicsWorld.instance.createBoxFixture(getBody(), fixtureWidth, fixtureHeight, 1f, 1f, 0.0f);
        // Contacts with the wall are reported as Collide events.
        getBody().setCollisionCallback(true);

        setStatic();
        setPosition(posX, 0.5f * Graphics.getScreenHeight());
    }

    @Override
    public void update(float timeDelta) {
        // Normal guards never finish, so the wall unregisters only once every guard has been
        // started. With zero guards it unregisters on the first update.
        boolean isFinished = true;
        for (int i = 0; i < guards.size(); ++i) {
            GuardBomb guard = guards.get(i);
            guard.update(timeDelta);
            if (isFinished && !guard.isFinished()) {
                isFinished = false;
            }
        }

        if (isFinished) {
            unregister();
        }
    }

    @Override
    public void handleEvent(Event e) {
        // Only the first qualifying collision counts.
        if (triggered) {
            return;
        }
        if (e.getType().equals(EventType.Collide)) {
            CollideEvent collide = (CollideEvent) e;
            // A collision that does not involve this wall (other id -100) is ignored.
            if (collide.getOtherId(getObjectId()) == -100) {
                return;
            }
            // Converts the touch height from physics units to pixels so it can be compared with
            // the guards' positions.
            float sceneY = PhysicsWorld.toPixels(collide.getCollision().getTouchY());
            int index = -1;
            for (int i = 0; i < guards.size(); ++i) {
                if (guards.get(i).isInRange(sceneY)) {
                    index = i;
                    break;
                }
            }

            // guards explode one after another, starting from the one that was hit
            if (index >= 0) {
                for (int i = 0; i < guards.size(); ++i) {
                    // Example: hitting index 2 of 5 gives delays of 0.4, 0.2, 0, 0.2 and 0.4
                    // seconds.
                    guards.get(i).startWaiting(0.2f * Math.abs(i - index));
                }
            }
            destroyBody();
            PlayScreen.getInstance().failLevel();
            triggered = true;
        }
    }

    @Override
    public void draw(GL10 gl10, float timeDelta) {
        for (int i = 0; i < guards.size(); ++i) {
            guards.get(i).draw(gl10, timeDelta);
        }
    }

    static {
        // One shared sprite gets its texture at class load; each GuardBomb moves it to its own
        // spot before rendering.
        guardSprite.setTexId(R.array.altas1_bomb_guard);
    }
}
