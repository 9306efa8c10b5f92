/*
 * Bridges sprite code working in pixels to native physics bodies working in physics units. Static
 * helpers do the conversions through PhysicsWorld and skip a null body. Instance methods apply the
 * helpers to the one body a PhysicsBody owns between createShape and release. They also manage a
 * collision filter that can be switched off and restored. Shared static scratch objects avoid
 * allocation, so their contents only hold until the next call.
 */
package com.brarotra.framework.physics;

import com.talravo.Body;
import com.talravo.BodyDef;
import com.talravo.BodyType;
import com.talravo.JNILibrary;
import com.talravo.Joint;
import com.talravo.Vec2;
import com.brarotra.framework.geometry.Vector2;

public class PhysicsBody
{
	private static final Vector2 tmpPoint = new Vector2();
    private static final Vec2 tmpBox1 = new Vec2();
    private static final Vec2 tmpBox2 = new Vec2();
    /**
     * Shared by every instance; syncData returns this same array, so read it before another body
     * syncs.
     */
    private static float[] syncBuffer = new float[4];

    public static Body createBody(final float x, final float y, final float angle)
    {
    	final BodyDef def = new BodyDef();
        def.setType(BodyType.DYNAMIC);
        // With the default scale, a position of 200 by 100 pixels becomes 10 by 5 units; the angle
        // is not scaled.
        def.setPosition(PhysicsWorld.toPhysics(x), PhysicsWorld.toPhysics(y));
        def.setAngle(angle);
    	Body body = PhysicsWorld.instance.getWorld().createBody(def);
        // The definition is only needed to build the body and is freed right away.
        def.delete();
		return body;
    }
    
    public static void destroyBody(Body body)
    {
        if (body != null)
    	    PhysicsWorld.instance.getWorld().destroyBody(body);
    }
    
    public static void setBodyAngle(Body body, float angle)
    {
        if (body != null)
            body.setAngle(angle);
    }

    public static void setBodyPosition(Body body, float x, float y)
    {
        if (body != null)
            body.setPosition(PhysicsWorld.toPhysics(x), PhysicsWorld.toPhysics(y));
    }
    
    public static void applyBodyForce(Body body, float x, float y, float pointX, float pointY)
    {
        // x and y are passed unscaled while the point is converted from pixels.
        if (body != null)
            body.applyForce(x, y, PhysicsWorld.toPhysics(pointX), PhysicsWorld.toPhysics(pointY));
    }

    public static void getBodyLinearVelocity(Body body, Vector2 vector)
    {
        if (body != null)
        {
            // With the default scale, a velocity of 2 units per second reads as 40 pixels per
            // second; a null body leaves the vector untouched.
            vector.x = PhysicsWorld.toPixels(body.getLinearVelocityX());
            vector.y = PhysicsWorld.toPixels(body.getLinearVelocityY());
        }
    }

    public static void getBodyLocalPoint(Body body, Vector2 worldPoint, Vector2 localPoint)
    {
        if (body != null)
        {
            toBox2D(worldPoint, tmpBox1);
            // Destination comes first: the world point, converted into tmpBox1, is turned into
            // body-local coordinates in tmpBox2 and then back to pixels.
            body.getLocalPoint(tmpBox2, tmpBox1);
            toVector(tmpBox2, localPoint);
        }
    }

    public static void applyBodyLinearImpulse(Body body, float x, float y, float pointX, float pointY)
    {
        if (body != null)
            body.applyLinearImpulse(x, y, PhysicsWorld.toPhysics(pointX), PhysicsWorld.toPhysics(pointY));
    }

    public static void destroyJoint(Joint joint)
    {
        if (joint != null)
            PhysicsWorld.instance.getWorld().destroyJoint(joint);
    }

    private static void toVector(Vec2 source, Vector2 vector)
    {
        vector.set(source.getX(), source.getY());
        PhysicsWorld.toPixelsVector(vector);
    }
    
    public static void toBox2D(Vector2 vector, Vec2 v)
    {
        // Copying first leaves the caller's vector in pixels while its scaled copy goes into v.
        tmpPoint.set(vector);
        PhysicsWorld.toPhysicsVector(tmpPoint);
        v.set(tmpPoint.x, tmpPoint.y);
    }
    
    public static void resetBodyVelocity(Body body)
    {
        if (body != null)
        {
        	body.setLinearVelocity(0f, 0f);
        	body.setAngularVelocity(0f);
        }
    }
    
    private Body body;
    /**
     * Native pointer captured in createShape and passed to syncData.
     */
    private int handle;
    private boolean enabled = true;
    /**
     * Defaults are category bit 1, all 16 mask bits and group 0; they are kept across release and
     * applied whenever the body is enabled.
     */
    private int categoryBits = 0x0001;
    private int maskBits = 0xFFFF;
    private int groupIndex = 0;
    
    public PhysicsBody()
    {
    }

    /**
     * Any previous body is released first, so one PhysicsBody owns at most one native body; the
     * angle argument is passed on to createBody.
     */
    public void createShape(int id, float cx, float cy, float angle)
    {
        release();
        body = createBody(cx, cy, angle);
        body.setId(id);
        handle = Body.getCPtr(body);
    }

    public void setFilter(int categoryBits, int maskBits, int groupIndex)
    {
        this.categoryBits = categoryBits;
        this.maskBits = maskBits;
        this.groupIndex = groupIndex;
        // Applies the new bits at once and re-enables a disabled body; with no body yet, only the
        // stored values change.
        setEnabled(true);
    }
    
    public void setType(BodyType type)
    {
        if (body != null)
            body.setType(type);
    }
    
    public void setActive(boolean active)
    {
        if (body != null)
            body.setActive(active);
    }
    
    public Body getBody()
    {
        return body;
    }

    public float getAngularVelocity()
    {
        // Unlike the other accessors, this one needs a created body.
        return body.getAngularVelocity();
    }

    public void setAngle(float angle)
    {
        setBodyAngle(body, angle);
    }

    public void setPosition(float x, float y)
    {
        setBodyPosition(body, x, y);
    }
    
    public void getLinearVelocity(Vector2 vector)
    {
        getBodyLinearVelocity(body, vector);
    }

    public void applyForce(float x, float y, float pointX, float pointY)
    {
        applyBodyForce(body, x, y, pointX, pointY);
    }

    public void applyLinearImpulse(float x, float y, float pointX, float pointY)
    {
        applyBodyLinearImpulse(body, x, y, pointX, pointY);
    }

    public void setEnabled(boolean enabled)
    {
        if (body != null)
        {
            body.setAwake(true);
            this.enabled = enabled;
            if (enabled)
            {
                body.setFilter(categoryBits, maskBits, groupIndex);
            }
            else
            {
                // Zeros go only to the body, so the stored bits survive for re-enabling.
                body.setFilter(0, 0, 0);
            }
        }
    }

    public void resetVelocity()
    {
        resetBodyVelocity(body);
    }

    public float[] syncData()
    {
        JNILibrary.syncData(handle, syncBuffer);
        return syncBuffer;
    }

    public void release()
    {
        if (body != null)
        {
            destroyBody(body);
            body = null;
            // A later body starts enabled, and the stored filter values are kept for it.
            enabled = true;
        }
    }
}
