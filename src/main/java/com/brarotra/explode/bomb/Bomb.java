/*
 * A placeable bomb that follows an Attachable target and, after its delay, blasts that target.
 * attachAtPoint stores the bomb's offset and angle in the target's unrotated frame, and
 * syncToTarget rebuilds the world position from the target every frame. State goes from Waiting,
 * through Delay after startDelay, then through Exploding to Exploded inside explode. explode runs
 * a DelayAction that splits a slope or kills a ragdoll, then starts the explosion animation;
 * update unregisters the bomb when that animation stops. Subclasses change the type, the blast
 * behaviour and the sprite.
 */
package com.brarotra.explode.bomb;

import com.blowup.master.R;
import com.brarotra.explode.catcher.ragdoll.Ragdoll;
import com.brarotra.explode.flow.GameFlow;
import com.brarotra.explode.state.PlayScreen;
import com.brarotra.framework.actions.Action;
import com.brarotra.framework.events.Event;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.geometry.MathUtils;
import com.brarotra.framework.geometry.Vector2;
import com.brarotra.framework.observers.EventedSprite;
import com.brarotra.framework.physics.PhysicsWorld;
import com.brarotra.framework.render.Graphics;
import com.brarotra.framework.render.OrthoViewport;
import com.brarotra.framework.render.Priority;
import com.brarotra.ndk.graphics.Sprite2D;
import com.brarotra.ndk.graphics.SequentialSprite;

import javax.microedition.khronos.opengles.GL10;

public class Bomb extends EventedSprite {
    /**
     * These statics are computed from the screen size when the class loads, so Graphics must
     * already know the screen by then.
     */
    public static final float bombSize = 0.1f * Graphics.getScreenHeight();
    private final static Vector2 stickOffset = new Vector2(-1, 0);
    /**
     * Touch radius; contains scales it by the viewport zoom.
     */
    private final static float hitRadius = 0.05f * Graphics.getSizeSum();

    private BombState state = BombState.Waiting;
    private Sprite2D sprite;
    private SequentialSprite explosionSprite;
    private float delayElapsed;
    private Action delayAction;

    private float delay;
    /**
     * Package-private so DelayAction can read the target at explosion time.
     */
    Attachable target;
    /**
     * Offset from the target's origin in the target's unrotated frame; it is zero while detached.
     */
    protected Vector2 localPosition = new Vector2();
    private float rotationOffset;

    private OrthoViewport viewport;
    private Vector2 dragPosition = new Vector2();

    /**
     * Joins the PlayScreen pool at construction. The sprite is dimmed to 0.3 until attachAtPoint
     * brightens it to 1.0, and detach dims it again.
     */
    public Bomb() {
        viewport = (OrthoViewport) Graphics.getInstance().getViewport();
        PlayScreen.getInstance().addBodyToPool(this);
        sprite = createSprite();
        sprite.setColor(0.3f);
        explosionSprite = createExplosionSprite();
        setLayer(Priority.HIGH);
    }

    public BombType getType() {
        return BombType.Small;
    }

    protected void blastRagdoll(Ragdoll ragdoll) {
        ragdoll.kill(1.0f * stickOffset.length());
    }

    protected void blastSlope(Slope slope) {
        Vector2 forceOffset = Vector2.scaled(stickOffset, GameFlow.getInstance().getExplosionPower());
        slope.splitAt(Vector2.subtract(localPosition, stickOffset(slope, 0.5f)), forceOffset);
        // The small bomb adds one segment split at the full thickness ratio and unregisters that
        // segment right away.
        attachSegment(slope, 1.0f, new Vector2(stickOffset)).unregister();
        slope.applyLinearImpulse(-forceOffset.x, -forceOffset.y);
    }

    @Override
    public void update(float timeDelta) {
        switch (state) {
        case Waiting:
            if (isAttached()) {
                syncToTarget();
            }
            sprite.setPosition(getX(), getY(), getRotation());
            break;
        case Delay:
            // delayElapsed grows by the physics time step each frame and the bomb explodes once it
            // reaches delay.
            delayElapsed += PhysicsWorld.instance.getTimeStep();
            // With a time step of 1/60 and a delay of 2, this fires after about 120 frames in
            // Delay, whatever the real frame time is.
            if (delayElapsed >= delay) {
                // explode leaves the state at Exploded, but the rest of this case still syncs the
                // sprite for this frame.
                explode();
            }
            if (isAttached()) {
                syncToTarget();
            }
            sprite.setPosition(getX(), getY(), getRotation());
            break;
        case Exploded:
            // The bomb stays registered until the non-looping explosion animation has played out.
            if (explosionSprite.isStopped()) {
                unregister();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void draw(GL10 gl, float timeDelta) {
        // Only Exploded shows the explosion; Waiting, Delay and Exploding all draw the bomb
        // sprite.
        switch (state) {
        case Exploded:
            explosionSprite.render(timeDelta);
            break;
        default:
            sprite.render(timeDelta);
            break;
        }
    }

    /**
     * Starts from thickness times ratio along x and turns it only for slopes at exactly 45, 135 or
     * 90 degrees; other angles stay horizontal. Example: thickness 20 and ratio 0.5 at 90 degrees
     * gives (10, 0) turned a quarter turn.
     */
    protected Vector2 stickOffset(Slope slope, float offsetRatio) {
        Vector2 localOffset = new Vector2(slope.getThickness() * offsetRatio, 0);
        if (slope.getAngleDegrees() == 45) {
            localOffset.rotate((float) Math.PI * 0.25f);
        } else if (slope.getAngleDegrees() == 135) {
            localOffset.rotate(-(float) Math.PI * 0.25f);
        } else if (slope.getAngleDegrees() == 90) {
            localOffset.rotate((float) Math.PI * 0.5f);
        }
        return localOffset;
    }

    /**
     * The split point is the stick offset minus the slope centre. For 135-degree slopes the
     * centre's y sign is flipped first.
     */
    protected Slope attachSegment(Slope slope, float offsetRatio, Vector2 forceOffset) {
        Vector2 stickRelative = stickOffset(slope, offsetRatio);
        if (slope.getAngleDegrees() == 135) {
            stickRelative.subtract(slope.getCentre().x, -slope.getCentre().y);
        } else {
            stickRelative.subtract(slope.getCentre());
        }
        return slope.splitAt(stickRelative, new Vector2(forceOffset));
    }

    @Override
    public void handleEvent(Event e) {
    }

    @Override
    public boolean contains(float sceneX, float sceneY) {
        // The hit radius grows with zoom: at zoom 2 the radius doubles.
        return distanceTo(sceneX, sceneY) < hitRadius * viewport.getZoom();
    }

    /**
     * Notifies the old target before switching. Unlike attachAtPoint, it leaves localPosition,
     * rotationOffset and the sprite colour unchanged and posts no event.
     */
    public void attach(Attachable target) {
        if (this.target != null) {
            this.target.onBombDetached(this);
        }
        this.target = target;
        target.onBombAttached(this);
        return;
    }

    /**
     * Only a change of target detaches, notifies, brightens the sprite and posts an AttachRagdoll
     * or AttachStick event. Placing the bomb again on the same target just recomputes the offsets.
     */
    public void attachAtPoint(Attachable target, Vector2 point) {
        if (target != this.target) {
            detach();
            this.target = target;
            target.onBombAttached(this);
            sprite.setColor(1.0f);
            if (target instanceof Ragdoll) {
                EventDispatcher.getInstance().post(EventType.AttachRagdoll);
            } else {
                EventDispatcher.getInstance().post(EventType.AttachStick);
            }
        }
        localPosition.set(point.x - this.target.getX(), point.y - this.target.getY());
        // The offset is stored in the target's unrotated frame, using the negative of the target
        // rotation.
        localPosition.rotate(-this.target.getRotation());
        // Keeps the attach angle relative to the target, so the bomb turns with the target in
        // syncToTarget.
        rotationOffset = this.target.getAttachAngle() - this.target.getRotation();
        syncToTarget();
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public float distanceTo(float sceneX, float sceneY) {
        return MathUtils.length(sceneX - getX(), sceneY - getY());
    }

    public void resetDragPosition() {
        // The drag position changes only here and through setDragPosition.
        dragPosition.set(position);
    }

    public BombInfo createInfo() {
        BombInfo info = new BombInfo();
        info.position = new Vector2(position);
        info.delay = delay;
        info.type = getType();
        return info;
    }

    public void setDragPosition(float x, float y) {
        dragPosition.set(x, y);
    }

    public boolean isAttached() {
        return target != null;
    }

    protected SequentialSprite createExplosionSprite() {
        SequentialSprite explosionSprite = new SequentialSprite(bombSize * 2.5f, bombSize * 2.5f);
        explosionSprite.setTexId(R.array.altas1_explode);
        explosionSprite.setChangeTime(0.1f);
        explosionSprite.setLoop(false);
        explosionSprite.setStop(true);
        return explosionSprite;
    }

    /**
     * Moves the bomb in the target's frame; the change takes effect at the next syncToTarget.
     */
    public void shiftLocalPosition(float offsetX, float offsetY) {
        localPosition.add(offsetX, offsetY);
    }

    public boolean isExploding() {
        // True only inside explode while the DelayAction runs, because explode moves to Exploded
        // right after.
        return state.equals(BombState.Exploding);
    }

    @Override
    protected void release() {
        // Leaves the PlayScreen and detaches before the base release, so the target hears
        // onBombDetached.
        PlayScreen.getInstance().removeBody(this);
        detach();
        super.release();
    }

    public Vector2 getDragPosition() {
        return dragPosition;
    }

    protected Sprite2D createSprite() {
        Sprite2D sprite = new Sprite2D(bombSize, bombSize);
        sprite.setTexId(R.array.altas1_bomb);
        return sprite;
    }

    public void startDelay() {
        // delayElapsed is never reset, so a second call continues from the time already counted.
        delayAction = new DelayAction(this);
        state = BombState.Delay;
    }

    public Attachable getTarget() {
        return target;
    }

    public void detach() {
        // Does nothing when unattached; otherwise it clears every piece of attachment state and
        // dims the sprite.
        if (target != null) {
            target.onBombDetached(this);
            target = null;
            setRotation(0);
            localPosition.setZero();
            rotationOffset = 0;
            sprite.setColor(0.3f);
        }
    }

    public float getDelay() {
        return delay;
    }

    public boolean isExploded() {
        return state.equals(BombState.Exploded);
    }

    /**
     * The blast runs while the state is Exploding. The explosion sprite then takes the current
     * position and rotation, starts playing, and a Bomb event is posted.
     */
    private void explode() {
        state = BombState.Exploding;
        if (delayAction != null) {
            delayAction.run();
        }
        state = BombState.Exploded;
        explosionSprite.setPosition(position.x, position.y, rotation);
        explosionSprite.setStop(false);
        EventDispatcher.getInstance().post(EventType.Bomb);
    }

    /**
     * Reverses attachAtPoint: it rotates the stored offset by the target's current rotation and
     * adds the target's position, so the bomb stays on the same spot of the target as the target
     * moves and turns.
     */
    private void syncToTarget() {
        if (isAttached()) {
            position.set(localPosition);
            position.rotate(target.getRotation());
            position.add(target.getX(), target.getY());
            rotation = rotationOffset + target.getRotation();
        }
    }
}
