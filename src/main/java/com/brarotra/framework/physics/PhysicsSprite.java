/*
 * Sprite whose position and rotation follow a native physics body, or that holds its body in place
 * while following a fixed target. Setters push pixel values to the PhysicsBody. syncFromPhysics
 * copies the body's state back unless follow mode pins it. Leaving the world bounds deactivates
 * the sprite.
 */
package com.brarotra.framework.physics;

import com.brarotra.framework.observers.EventedSprite;
import com.brarotra.framework.geometry.MathUtils;
import com.brarotra.framework.geometry.Vector2;

public abstract class PhysicsSprite extends EventedSprite
{
    private PhysicsBody body;
    private boolean active = false;
    private boolean inBounds = true;
    private boolean followTarget;
    private Vector2 targetPos;
    private float lastAngle;

    /**
     * Read once when the class loads, so PhysicsWorld.init must run before any PhysicsSprite is
     * used; otherwise every bound is 0.
     */
    private static final float minX = PhysicsWorld.instance.getMinX();
    private static final float minY = PhysicsWorld.instance.getMinY();
    private static final float maxX = PhysicsWorld.instance.getMaxX();
    private static final float maxY = PhysicsWorld.instance.getMaxY();
    /**
     * A zero-width or zero-height world, such as an uninitialized one, turns bounds checking off.
     */
    private static final boolean checkBounds = minX != maxX && minY != maxY;

    public PhysicsSprite()
    {
        body = new PhysicsBody();
    }

    public void setFilter(int categoryBits, int maskBits, int groupIndex)
    {
        body.setFilter(categoryBits, maskBits, groupIndex);
    }

    @Override
    public void setPosition(float x, float y)
    {
        super.setPosition(x, y);
        moveTo(x, y);
    }

    public void syncFromPhysics()
    {
        if (active)
        {
            // data holds a flag followed by x, y and angle in physics units
            float data[] = body.syncData();
            // A zero flag skips the position update, but the bounds check below still runs.
            inBounds = (data[0] != 0);
            if (inBounds)
            {
                if (followTarget)
                {
                    // Pins the body back to the saved spot and angle and zeroes its velocity,
                    // undoing whatever the step did.
                    setPosition(targetPos.x, targetPos.y);
                    setRotation(lastAngle);
                    body.resetVelocity();
                }
                else
                {
                    // Fields are written directly so the body is not moved back; for example, 10
                    // units become 200 pixels at the default scale.
                    position.x = PhysicsWorld.toPixels(data[1]);
                    position.y = PhysicsWorld.toPixels(data[2]);
                    rotation = MathUtils.normalizeAngle(data[3]);
                }
            }

            if (checkBounds && isOutOfBounds())
            {
                // Deactivating stops later syncs until setActive(true).
                setActive(false);
            }
        }
    }

    @Override
    public void setRotation(float r)
    {
        super.setRotation(r);
        // Keeps the follow-mode angle current when rotation is set explicitly.
        lastAngle = rotation;
        body.setAngle(rotation);
    }

    public void applyForce(float x, float y, float pointX, float pointY)
    {
        body.applyForce(x, y, pointX, pointY);
    }

    public void getLinearVelocity(Vector2 vector)
    {
        body.getLinearVelocity(vector);
    }

    public void setActive(boolean value)
    {
        body.setActive(value);
        active = value;
    }

    public boolean isActive()
    {
        return active;
    }
    
    public void setCollidable(boolean value)
    {
    	body.setEnabled(value);
    }

    public void setFollowTarget(boolean value)
    {
        followTarget = value;
        if (followTarget)
        {
            if (targetPos == null)
            {
                targetPos = new Vector2();
            }
            // Captures the current pose as the target; turning the mode off keeps the last target.
            targetPos.set(position);
            lastAngle = rotation;
        }
    }

    @Override
    protected void release()
    {
        destroyBody();
        super.release();
    }

    public void applyForce(float x, float y)
    {
        body.applyForce(x, y, position.x, position.y);
    }

    public void applyLinearImpulse(float x, float y)
    {
        body.applyLinearImpulse(x, y, position.x, position.y);
    }

    public void moveTo(float x, float y)
    {
        body.setPosition(x, y);
    }

    public float getAngularVelocity()
    {
        return body.getAngularVelocity();
    }

    public boolean isOutOfBounds()
    {
        return position.x < minX || position.x > maxX || position.y < minY || position.y > maxY;
    }

    public com.talravo.Body getBody()
    {
        return body.getBody();
    }

    public void setStatic()
    {
        body.setType(com.talravo.BodyType.STATIC);
    }

    public void setDynamic()
    {
        body.setType(com.talravo.BodyType.DYNAMIC);
    }

    public com.talravo.Body createBody()
    {
        // The body starts with the sprite's id, pixel position and rotation, and is returned so
        // callers can add fixtures through PhysicsWorld.
        body.createShape(getObjectId(), getX(), getY(), getRotation());
        active = true;
        return body.getBody();
    }

    public void destroyBody()
    {
        body.release();
        active = false;
    }
}
