/*
 * Ragdoll that bombs can attach to, backed by a Skeleton whose torso supplies its position,
 * rotation and attach point. It holds at most one attached bomb, reported through hasBomb and
 * collectBombInfo, and stays a PlayScreen hook until release. pullToward applies force toward a
 * point, on the torso alone before release and on every part after it. kill releases the skeleton
 * and sets Flying. update then parks the whole rig offscreen once the torso leaves the screen by
 * more than the margin.
 */
package com.brarotra.explode.catcher.ragdoll;

import com.brarotra.explode.bomb.Attachable;
import com.brarotra.explode.bomb.Bomb;
import com.brarotra.explode.bomb.BombInfo;
import com.brarotra.explode.state.PlayScreen;
import com.brarotra.framework.observers.EventedSprite;
import com.brarotra.framework.events.Event;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.render.Graphics;
import com.brarotra.framework.render.Priority;
import com.brarotra.framework.geometry.MathUtils;
import com.brarotra.framework.geometry.Vector2;

import java.util.Collection;

import javax.microedition.khronos.opengles.GL10;

public class Ragdoll extends EventedSprite implements Attachable
{
    /**
     * Screen height over 320, so a 640-high screen gives 2; ShapeSpec multiplies its sizes by it.
     */
    static final float unitScale = Graphics.getScreenHeight() / 320.0f;
    /**
     * Shared by all ragdolls; it only holds values within a single pullToward call.
     */
    private static Vector2 scratchVector = new Vector2();
    
    private RagdollState state = RagdollState.StandTo;
    private Skeleton skeleton;
    private float offscreenMargin;
    private Bomb attachedBomb;
    
    public Ragdoll(RagdollSpec spec)
    {
        skeleton = new Skeleton(spec);
        skeleton.build();
        
        // Twice the torso sprite width; used both for the offscreen test in update and for the
        // parking spot.
        offscreenMargin = skeleton.getTorso().getWidth() * 2;
        
        setLayer(Priority.HIGH);
        setRendering(true);
        PlayScreen.getInstance().addHook(this);
    }

    @Override
    public float getX()
    {
        return skeleton.getX();
    }

    @Override
    public float getY()
    {
        return skeleton.getY();
    }

    @Override
    public float computeDistance(float x, float y, Vector2 attachPosition)
    {
        // The attach point is the torso centre, and the distance is measured from it.
        if (attachPosition != null)
            attachPosition.set(skeleton.getX(), skeleton.getY());
        return MathUtils.length(getX() - x, getY() - y);
    }

    @Override
    public float computeAttachDistance(Bomb bomb, Vector2 attachPosition)
    {
        float distance = Float.MAX_VALUE;
        if (canBeCaughtBy(bomb))
        {
            // Stays -1 when the bomb is close enough to the ragdoll.
            float result = -1;
            Vector2 target = bomb.getDragPosition();

            // attachPosition must be non-null here, unlike in computeDistance.
            attachPosition.set(getX(), getY());
            float length = MathUtils.distance(attachPosition, target);
            if (bomb.getTarget() == this)
            {
                // A bomb already targeting this ragdoll stays attached while its drag position is
                // within twice the torso radius. Beyond that it is moved to the drag position,
                // detached and reported as MAX_VALUE. Any other bomb counts as close (-1) within
                // one radius; otherwise its distance is returned. With radius 19.2, a drag 30 away
                // keeps the ragdoll's own bomb at -1 but gives a new bomb 30.
                if (!(length < skeleton.getTorsoRadius() * 2))
                {
                    bomb.setPosition(bomb.getDragPosition());
                    bomb.detach();
                    result = Float.MAX_VALUE;
                }
            }
            else if (!(length < skeleton.getTorsoRadius() * 1))
                result = length;
            distance = result;
        }
        
        return distance;
    }

    @Override
    public float getAttachAngle()
    {
        return getRotation();
    }

    @Override
    public float getRotation()
    {
        return skeleton.getRotation();
    }

    @Override
    public float getBottom()
    {
        return skeleton.getTorso().getBottom();
    }

    @Override
    public void startBombDelays()
    {
        if (attachedBomb != null)
            attachedBomb.startDelay();
    }
    
    /**
     * Parks the ragdoll offscreen to the left, hidden and held in place, ready for reuse.
     */
    public void parkOffscreen()
    {
        // The torso goes to twice the margin left of 0, past the -margin edge tested in update,
        // and every part moves with it.
        skeleton.moveTorsoTo(-offscreenMargin * 2, 0);
        skeleton.setFollowTarget(true);
        skeleton.setBodiesEnabled(false);
        setRendering(false);
        // Resetting to StandTo stops update from re-checking the parked rig.
        state = RagdollState.StandTo;
    }
    
    @Override
    public void pullToward(float power, float radius, float positionX, float positionY)
    {
        // After release each part takes a tenth of the power; before release only the torso
        // takes the full power.
        if (skeleton.isReleased())
        {
            for (Segment part : skeleton.parts)
            {
                scratchVector.set(positionX - part.getX(), positionY - part.getY());
                // normalize's return value is compared with radius, so only parts within radius of
                // the point are pulled, along the unit direction toward it.
                if (scratchVector.normalize() < radius)
                {
                    float scaledPower = 0.1f * power;
                    part.applyForce(scratchVector.x * scaledPower, scaledPower * scratchVector.y, part.getX(), part.getY());
                }
            }
        }
        else
        {
            scratchVector.set(positionX - skeleton.torso.getX(), positionY - skeleton.torso.getY());
            if (scratchVector.normalize() < radius)
                skeleton.torso.applyForce(scratchVector.x * power, scratchVector.y * power);
        }
    }

    @Override
    public void update(float deltaT)
    {
        if (state.equals(RagdollState.Flying))
        {
            float x = skeleton.getTorso().getX();
            float y = skeleton.getTorso().getY();
            // Parking is triggered only past the left or right edge or by y above height plus
            // margin; y below zero is not tested.
            if (x < -offscreenMargin || x > Graphics.getInstance().getWidth() + offscreenMargin || y > Graphics.getInstance().getHeight() + offscreenMargin)
                parkOffscreen();
        }
    }

    @Override
    public void handleEvent(Event e)
    {
        
    }

    @Override
    public void draw(GL10 gl, float deltaT)
    {
        skeleton.draw(gl, deltaT);
    }

    @Override
    public void onBombAttached(Bomb bomb)
    {
        attachedBomb = bomb;
    }

    @Override
    public void onBombDetached(Bomb bomb)
    {
        if (attachedBomb == bomb)
            attachedBomb = null;
    }

    @Override
    public void collectBombInfo(Collection<BombInfo> bodiesInfo)
    {
        if (attachedBomb != null)
        {
            BombInfo bombInfo = attachedBomb.createInfo();
            // The info is marked active whatever the bomb's own state.
            bombInfo.active = true;
            bodiesInfo.add(bombInfo);
        }
    }

    @Override
    public boolean hasBomb()
    {
        return attachedBomb != null;
    }
    
    public void kill(float impulse)
    {
        // Joints are destroyed and parts flung before the state changes and RagdollDied is posted.
        skeleton.release(impulse);
        state = RagdollState.Flying;
        EventDispatcher.getInstance().post(EventType.RagdollDied);
    }
    
    @Override
    public boolean isSimulated()
    {
        return skeleton.getTorso().isActive();
    }
    
    public boolean canBeCaughtBy(Bomb bomb)
    {
        // True when nothing is attached or when the bomb already targets this ragdoll, so only one
        // bomb is held at a time.
        return (!hasBomb()) || bomb.getTarget() == this;
    }
    
    @Override
    protected void release()
    {
        // Parts are unregistered before the hook is removed and the base release runs; skeleton is
        // null afterwards.
        skeleton.dispose();
        skeleton = null;
        PlayScreen.getInstance().removeHook(this);
        super.release();
    }

    @Override
    public void setPosition(float x, float y)
    {
        // If any part's body is inactive, all parts are made active before the rig is laid out
        // around (x, y).
        if (!skeleton.isSettled())
            skeleton.setSimulated(true);
        skeleton.moveTo(x, y);
    }

    @Override
    public void setRotation(float angle)
    {
        // Every part is turned about the torso centre.
        skeleton.spin(angle);
    }
    
}
