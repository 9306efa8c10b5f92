/*
 * Builds and owns the ten segments and nine joints of one ragdoll: head at parts[0], torso at
 * parts[1] and limb pairs at 2 to 9. build creates the parts and lays them out around the origin
 * with moveTo. Only then does it link the joints, whose anchors read those positions. Movement,
 * rotation, activation and collision switches apply to every part. release destroys the joints and
 * throws each other part away from the torso. Methods that loop over parts need it non-null, so
 * they cannot follow dispose until build runs again.
 */
package com.brarotra.explode.catcher.ragdoll;

import com.brarotra.framework.geometry.MathUtils;
import com.brarotra.framework.geometry.Vector2;
import com.brarotra.framework.physics.PhysicsJoint;

import javax.microedition.khronos.opengles.GL10;

class Skeleton
{
    private static Vector2 scratchVector = new Vector2();
    
    private RagdollSpec spec;
    
    Torso torso;
    private Bulb head;
    public Segment[] parts;
    private PhysicsJoint[] joints;
    private boolean released;
    private float totalMass;

    public Skeleton(RagdollSpec spec)
    {
        this.spec = spec;
    }
    
    /**
     * The part's offset from the pivot is rotated by angle, but its rotation is set to angle
     * rather than increased by it.
     */
    private void rotateAround(Segment part, float x, float y, float angle)
    {
        float[] p = {part.getX()-x, part.getY()-y};
        MathUtils.rotate(p, angle);
        part.setPosition(p[0] + x, p[1] + y);
        part.setRotation(angle);
    }
    
    /**
     * The anchor is bodyB's x at its bottom edge, and the bodies are passed to connect in B, A
     * order.
     */
    private void linkJoint(PhysicsJoint joint, Segment bodyA, Segment bodyB, float angleMin, float angleMax)
    {
        joint.connect(bodyB.getBody(), bodyA.getBody(), bodyB.getX(), bodyB.getBottom(), angleMin, angleMax);
    }
    
    final void moveTo(float x, float y)
    {
        torso.setPosition(x, y);
        
        // The head's top edge sits 20% of torso height above the torso bottom.
        head.placeBottom(x, torso.getBottom() + torso.getHeight() * 0.2f);
        
        // Each limb pair hangs in a column a quarter of the torso width in from one side; with
        // width 40 the columns are 10 in from each edge. The first piece's bottom edge sits 10% of
        // torso height from the head top (arms) or torso top (legs). The second piece's bottom
        // edge sits 10% of a part height below the first's top.
        parts[2].placeTop(torso.getLeft() + torso.getWidth() * 0.25f, head.getTop() + torso.getHeight() * 0.1f);
        parts[3].placeTop(parts[2].getX(), parts[2].getTop() - parts[3].getHeight() * 0.1f);
        
        parts[4].placeTop(torso.getRight() - torso.getWidth() * 0.25f, head.getTop() + torso.getHeight() * 0.1f);
        parts[5].placeTop(parts[4].getX(), parts[4].getTop() - parts[5].getHeight() * 0.1f);
        
        parts[6].placeTop(torso.getLeft() + torso.getWidth() * 0.25f, torso.getTop() - torso.getHeight() * 0.1f);
        parts[7].placeTop(parts[6].getX(), parts[6].getTop() - parts[6].getHeight() * 0.1f);
        
        parts[8].placeTop(torso.getRight() - torso.getWidth() * 0.25f, torso.getTop() - torso.getHeight() * 0.1f);
        parts[9].placeTop(parts[8].getX(), parts[8].getTop() - parts[9].getHeight() * 0.1f);
    }
    
    public void dispose()
    {
        // Parts are unregistered; joints are only dropped from the array.
        for (Segment part : parts)
            part.unregister();
        parts = null;
        joints = null;
    }

    public void setSimulated(boolean value)
    {
        for (Segment part : parts)
            part.setActive(value);
    }
    
    /**
     * The value is passed to setCollidable, so false stops the parts colliding.
     */
    public void setBodiesEnabled(boolean value)
    {
        for (Segment part : parts)
            part.setCollidable(value);
    }
    
    public void release(float impulse)
    {
        released = true;
        
        // Joints go first so the impulses move the parts freely. Every part but the torso gets an
        // impulse of the given size pointing away from the torso centre, then the filter 1, 3, 1.
        for (PhysicsJoint joint : joints)
            joint.destroyJoint();
        
        for (Segment part : parts)
        {
            if (part == torso)
                continue;
            scratchVector.set(part.getX() - torso.getX(), part.getY() - torso.getY());
            scratchVector.normalize();
            scratchVector.scale(impulse);
            part.applyLinearImpulse(scratchVector.x, scratchVector.y);
            
            part.setFilter(1, 3, 1);
        }
    }
    
    public void moveTorsoTo(float x, float y)
    {
        // Offsets every part by the torso's distance to (x, y), keeping the pose.
        translate(x - torso.getX(), y - torso.getY());
    }
    
    public void setFollowTarget(boolean value)
    {
        for (Segment part : parts)
            part.setFollowTarget(value);
    }
    
    public Torso getTorso()
    {
        return torso;
    }
    
    /**
     * Returns false as soon as any part's body is inactive, and true only when all are active.
     */
    public boolean isSettled()
    {
        for (Segment part : parts)
        {
            if (!part.getBody().isActive())
                return false;
        }

        return true;
    }
    
    public boolean isReleased()
    {
        return released;
    }
    
    public float getX()
    {
        return torso.getX();
    }
    
    public float getY()
    {
        return torso.getY();
    }
    
    public float getRotation()
    {
        return torso.getRotation();
    }
    
    public float getTorsoRadius()
    {
        // Torso.defaultWidth is the radius given to the torso's circle fixture.
        return torso.getDefaultWidth();
    }

    public void build()
    {
        // A rebuild first unregisters the previous parts.
        if (parts != null || joints != null)
            dispose();

        parts = new Segment[10];
        joints = new PhysicsJoint[9];
        released = false;

        parts[0] = head = new Bulb(spec.headSpec);
        parts[1] = torso = new Torso(spec.torsoSpec);
        for (int i = 2; i < parts.length; ++i)
            parts[i] = new ShortLimb(spec.limbSpecs[i - 2]);

        // Layout must come before linkJoint, which anchors each joint at the current positions.
        moveTo(0, 0);

        for (int i = 0; i < joints.length; ++i)
            joints[i] = new PhysicsJoint();

        // Limits in radians: head ±π/3, shoulders -π to 0 and 0 to π, hips ±π/2, and the second
        // link of each limb ±0.8π.
        linkJoint(joints[0], head, torso, -(float) Math.PI / 3, (float) Math.PI / 3);

        linkJoint(joints[1], torso, parts[2], -(float) Math.PI, 0f);
        linkJoint(joints[2], parts[2], parts[3], -(float) Math.PI * 0.8f, (float) Math.PI * 0.8f);
        linkJoint(joints[3], torso, parts[4], 0f, (float) Math.PI);
        linkJoint(joints[4], parts[4], parts[5], -(float) Math.PI * 0.8f, (float) Math.PI * 0.8f);

        linkJoint(joints[5], torso, parts[6], -(float) Math.PI * 0.5f, (float) Math.PI * 0.5f);
        linkJoint(joints[6], parts[6], parts[7], -(float) Math.PI * 0.8f, (float) Math.PI * 0.8f);
        linkJoint(joints[7], torso, parts[8], -(float) Math.PI * 0.5f, (float) Math.PI * 0.5f);
        linkJoint(joints[8], parts[8], parts[9], -(float) Math.PI * 0.8f, (float) Math.PI * 0.8f);
        
        // Mass is summed only after every fixture exists.
        totalMass = 0;
        for (Segment part : parts)
            totalMass += part.getBody().getMass();
    }

    public void spin(float angle)
    {
        float x = torso.getX();
        float y = torso.getY();
        
        for (Segment part : parts)
            rotateAround(part, x, y, angle);
    }
    
    public void translate(float x, float y)
    {
        for (Segment part : parts)
            part.translate(x, y);
    }
    
    public void draw(GL10 gl, float deltaT)
    {
        // Starts at 1 because parts[0] is the head.
        for (int i = 1; i < parts.length; ++i)
            parts[i].draw(gl, deltaT);
        
        // Head is drawn last so it appears on top.
        head.draw(gl, deltaT);
    }

}
