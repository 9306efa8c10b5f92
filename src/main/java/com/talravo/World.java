/*
 * Owning proxy for a native physics world built from a gravity vector and a sleep flag. Bodies and
 * joints it creates come back as non-owning proxies, or null when the native call returns 0, and
 * destroyBody and destroyJoint hand those proxies back by handle.
 */
package com.talravo;

public class World {
  private int cPtr;
  protected boolean memOwn;

  protected World(int cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public World(Vec2 gravity, boolean doSleep) {
    this(Box2DWrapJNI.new_b2World(Vec2.getCPtr(gravity), doSleep), true);
  }

    protected static int getCPtr(World obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

  public Body createBody(BodyDef bodyDef) {
    int cPtr = Box2DWrapJNI.b2World_CreateBody(this.cPtr, BodyDef.getCPtr(bodyDef));
    return (cPtr == 0) ? null : new Body(cPtr, false);
  }

  public Joint createJoint(JointDef jointDef) {
    int cPtr = Box2DWrapJNI.b2World_CreateJoint(this.cPtr, JointDef.getCPtr(jointDef));
    // Returns a plain Joint for any definition type, created without ownership, so its delete only
    // zeroes the handle.
    return (cPtr == 0) ? null : new Joint(cPtr, false);
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        Box2DWrapJNI.delete_b2World(cPtr);
      }
      cPtr = 0;
    }
  }

  public void step(float dt, int velocityIterations, int positionIterations) {
    Box2DWrapJNI.b2World_Step(cPtr, dt, velocityIterations, positionIterations);
  }

  public void destroyBody(Body body) {
    Box2DWrapJNI.b2World_DestroyBody(cPtr, Body.getCPtr(body));
  }

  public void destroyJoint(Joint joint) {
    Box2DWrapJNI.b2World_DestroyJoint(cPtr, Joint.getCPtr(joint));
  }

  protected void finalize() {
    delete();
  }
}
