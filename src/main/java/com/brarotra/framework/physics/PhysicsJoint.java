/*
 * Builds a revolute joint between two native bodies at an anchor given in pixels. setBody,
 * setOtherBody and setAnchor collect the inputs. createJoint converts the anchor to physics units
 * and asks the world for the joint, and connect does all four in order. Both bodies must be set,
 * or createJoint does nothing.
 */
package com.brarotra.framework.physics;

import com.talravo.Body;
import com.talravo.Joint;
import com.talravo.RevoluteJoint;
import com.talravo.RevoluteJointDef;
import com.talravo.Vec2;
import com.brarotra.framework.geometry.Vector2;

/**
 * Wraps one revolute-style joint between two bodies anchored at a world point.
 */
public class PhysicsJoint
{
    protected Body body;
    protected Body otherBody;
    protected RevoluteJoint joint;
    protected Vector2 anchor = new Vector2();
    protected Vector2 localAnchor = new Vector2();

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
        anchor.set(x, y);
    }

    public void createJoint(float motorSpeed, float maxMotorTorque, float angleMin, float angleMax, boolean collideConnected)
    {
        if (body != null && otherBody != null)
        {
            // Destroys the joint this object still references before making a new one.
            destroyJoint();
            RevoluteJointDef def = new RevoluteJointDef();
            Vec2 vec = new Vec2();
            PhysicsBody.toBox2D(anchor, vec);
            def.initialize(body, otherBody, vec);
            def.setCollideConnected(collideConnected);
            // Speeds within 0.001 of zero leave the motor off, so 0 means an unpowered joint.
            if (Math.abs(motorSpeed) > 0.001f)
            {
                def.setMaxMotorTorque(maxMotorTorque);
                def.setMotorSpeed(motorSpeed);
                def.setEnableMotor(true);
            }
            // Both angles at 0 mean unlimited rotation; -0.5 and 0.5 would limit the swing to that
            // range.
            if (angleMin != 0 || angleMax != 0)
            {
                def.setEnableLimit(true);
                def.setLowerAngle(angleMin);
                def.setUpperAngle(angleMax);
            }
            joint = new RevoluteJoint(Joint.getCPtr(PhysicsWorld.instance.getWorld().createJoint(def)), false);
            // Caches the anchor in the body's local frame, in pixels, for later use.
            PhysicsBody.getBodyLocalPoint(body, anchor, localAnchor);
            def.delete();
        }
    }

    public void setBody(Body body)
    {
        this.body = body;
        joint = null;
    }

    public void connect(Body body1, Body body2, float x, float y, float angleMin, float angleMax)
    {
        setBody(body1);
        setOtherBody(body2);
        setAnchor(x, y);
        // Speed 0 keeps the motor off.
        createJoint(0, 0, angleMin, angleMax, false);
    }

    public void setOtherBody(Body body)
    {
        otherBody = body;
        joint = null;
    }
}
