package com.brarotra.framework.physics;

import com.talravo.JNILibrary;
import com.talravo.n;
import com.brarotra.framework.geometry.Vector2;

public class PhysicsBody
{
	/**
	 * Shared scratch objects make these static helpers unsafe to call from more than one thread at
	 * once.
	 */
	private static final Vector2 tmpPoint = new Vector2();
    private static final n tmpBox1 = new n();
    private static final n tmpBox2 = new n();
    private static float[] syncBuffer = new float[4];

    /**
     * Position is given in pixels and converted to physics units; the angle passes through
     * unchanged.
     */
    public static com.talravo.a createBody(final float x, final float y, final float angle)
    {
    	final com.talravo.b def = new com.talravo.b();
        def.a(com.talravo.c.c);
        def.a(PhysicsWorld.toPhysics(x), PhysicsWorld.toPhysics(y));
        def.a(angle);
    	com.talravo.a body = PhysicsWorld.instance.getWorld().a(def);
        // The definition is released once the body exists.
        def.a();
		return body;
    }
    
    public static void destroyBody(com.talravo.a body)
    {
        if (body != null)
    	    PhysicsWorld.instance.getWorld().a(body);
    }
    
    public static void setBodyAngle(com.talravo.a body, float angle)
    {
        if (body != null)
            body.a(angle);
    }

    public static void setBodyPosition(com.talravo.a body, float x, float y)
    {
        if (body != null)
            body.a(PhysicsWorld.toPhysics(x), PhysicsWorld.toPhysics(y));
    }
    
    public static void setBodyBox(com.talravo.a body, float x, float y, float offsetX, float offsetY)
    {
        // x and y are passed unscaled while the offsets are converted from pixels.
        if (body != null)
            body.a(x, y, PhysicsWorld.toPhysics(offsetX), PhysicsWorld.toPhysics(offsetY));
    }

    public static void readBodyPosition(com.talravo.a body, Vector2 vector)
    {
        if (body != null)
        {
            vector.x = PhysicsWorld.toPixels(body.a());
            vector.y = PhysicsWorld.toPixels(body.b());
        }
    }

    /**
     * Converts a pixel-space point to physics units, runs it through the body and returns the
     * result in pixels.
     */
    public static void transformBodyPosition(com.talravo.a body, Vector2 physicsVector, Vector2 vector)
    {
        if (body != null)
        {
            toBox2D(physicsVector, tmpBox1);
            body.a(tmpBox1, tmpBox2);
            toVector(tmpBox2, vector);
        }
    }

    public static void setBodyBoxFilter(com.talravo.a body, float x, float y, float offsetX, float offsetY)
    {
        if (body != null)
            body.b(x, y, PhysicsWorld.toPhysics(offsetX), PhysicsWorld.toPhysics(offsetY));
    }

    public static void destroyJoint(com.talravo.f joint)
    {
        if (joint != null)
            PhysicsWorld.instance.getWorld().a(joint);
    }

    private static void toVector(n source, Vector2 vector)
    {
        vector.set(source.b(), source.c());
        PhysicsWorld.toPixelsVector(vector);
    }
    
    public static void toBox2D(Vector2 vector, n v)
    {
        tmpPoint.set(vector);
        PhysicsWorld.toPhysicsVector(tmpPoint);
        v.a(tmpPoint.x, tmpPoint.y);
    }
    
    /**
     * Sets the body's values back to zero without destroying it.
     */
    public static void resetBody(com.talravo.a body)
    {
        if (body != null)
        {
        	body.b(0f, 0f);
        	body.b(0f);
        }
    }
    
    private com.talravo.a body;
    private int handle;
    private boolean active = true;
    /**
     * Defaults let the body collide with every category until setFilter changes them.
     */
    private int categoryBits = 0x0001;
    private int maskBits = 0xFFFF;
    private int groupIndex = 0;
    
    public PhysicsBody()
    {
    }

    /**
     * Any previous body is released first, so one PhysicsBody owns at most one native body; the
     * radius argument is passed as createBody's angle.
     */
    public void createShape(int id, float cx, float cy, float radius)
    {
        release();
        body = createBody(cx, cy, radius);
        body.a(id);
        handle = com.talravo.a.a(body);
    }

    public void setFilter(int categoryBits, int maskBits, int groupIndex)
    {
        this.categoryBits = categoryBits;
        this.maskBits = maskBits;
        this.groupIndex = groupIndex;
        setEnabled(true);
    }
    
    public void setFilterData(com.talravo.c type)
    {
        if (body != null)
            body.a(type);
    }
    
    public void setActive(boolean active)
    {
        if (body != null)
            body.b(active);
    }
    
    public com.talravo.a getBody()
    {
        return body;
    }

    /**
     * Throws NullPointerException when no body exists, unlike the other accessors.
     */
    public float getAngle()
    {
        float angle = body.c();
        return angle;
    }

    public void setAngle(float angle)
    {
        setBodyAngle(body, angle);
    }

    public void setPosition(float x, float y)
    {
        setBodyPosition(body, x, y);
    }
    
    public void setPositionVector(Vector2 vector)
    {
        readBodyPosition(body, vector);
    }

    public void setBox(float x, float y, float offsetX, float offsetY)
    {
        setBodyBox(body, x, y, offsetX, offsetY);
    }

    public void setBoxOffset(float x, float y, float offsetX, float offsetY)
    {
        setBodyBoxFilter(body, x, y, offsetX, offsetY);
    }

    /**
     * A disabled body keeps its stored filter values so enabling it again restores them.
     */
    public void setEnabled(boolean active)
    {
        if (body != null)
        {
            body.a(true);
            this.active = active;
            if (active)
            {
                body.a(categoryBits, maskBits, groupIndex);
            }
            else
            {
                body.a(0, 0, 0);
            }
        }
    }

    public void destroy()
    {
        resetBody(body);
    }

    /**
     * Returns the same shared buffer on every call; copy it before the next sync.
     */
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
            active = true;
        }
    }
}
