package com.brarotra.framework.physics;

import com.talravo.k;
import com.talravo.l;
import com.talravo.n;
import com.brarotra.framework.geometry.Vector2;

/**
 * Wraps one revolute-style joint between two bodies anchored at a local point.
 */
public class PhysicsJoint
{
    protected com.talravo.a body;
    protected com.talravo.a otherBody;
    protected k joint;
    protected Vector2 localAnchor = new Vector2();
    protected Vector2 worldAnchor = new Vector2();
    protected Vector2 tempPos = new Vector2();

    public void destroyJoint()
    {
        if (joint != null)
        {
            PhysicsBody.destroyJoint(joint);
            joint = null;
        }
    }

    public void setAnchor(float x, float y)
    {
        localAnchor.set(x, y);
    }

    /**
     * Does nothing until both bodies are set; any old joint is destroyed first.
     */
    public void createJoint(float motorSpeed, float motorForce, float angleMin, float angleMax, boolean collideConnected)
    {
        if (body != null && otherBody != null)
        {
            destroyJoint();
            l def = new l();
            n vec = new n();
            PhysicsBody.toBox2D(localAnchor, vec);
            def.a(body, otherBody, vec);
            def.a(collideConnected);
            // Speeds within 0.001 of zero leave the motor off.
            if (Math.abs(motorSpeed) > 0.001f)
            {
                def.d(motorForce);
                def.c(motorSpeed);
                def.c(true);
            }
            // Both limits at zero means no angle limit.
            if (angleMin != 0 || angleMax != 0)
            {
                def.b(true);
                def.a(angleMin);
                def.b(angleMax);
            }
            joint = new k(com.talravo.f.a(PhysicsWorld.instance.getWorld().a(def)), false);
            // Caches the anchor in world pixels for later use.
            PhysicsBody.transformBodyPosition(body, localAnchor, worldAnchor);
            def.a();
        }
    }

    /**
     * Drops the reference without destroying the native joint; call destroyJoint first to free it.
     */
    public void setBody(com.talravo.a body)
    {
        this.body = body;
        joint = null;
    }

    public void connect(com.talravo.a body1, com.talravo.a body2, float x, float y, float angleMin, float angleMax)
    {
        setBody(body1);
        setOtherBody(body2);
        setAnchor(x, y);
        createJoint(0, 0, angleMin, angleMax, false);
    }

    public void setOtherBody(com.talravo.a body)
    {
        otherBody = body;
        joint = null;
    }
}
