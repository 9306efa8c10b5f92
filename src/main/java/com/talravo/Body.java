/*
 * Wraps a native body through an int handle and forwards each getter, setter and force call to a
 * matching static native method in Box2DWrapJNI, with the handle as the first argument. Instances
 * come only from the protected constructor, which World.createBody calls with memOwn false. Body
 * declares no delete or finalize, so nothing here frees the native body; World.destroyBody is the
 * call that takes its handle for removal.
 */
package com.talravo;

public class Body {
  /**
   * Native handle sent first in every call; nothing here resets it, including after
   * World.destroyBody has been called with this body.
   */
  private int cPtr;
  protected boolean memOwn;

  protected Body(int cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

    /**
     * Public so that World and RevoluteJointDef can pass bodies to native calls; a null body maps
     * to handle 0.
     */
    public static int getCPtr(Body obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

  public float getLinearVelocityX() {
    return Box2DWrapJNI.b2Body_GetLinearVelocityX(cPtr);
  }

  public void setAngle(float angle) {
    Box2DWrapJNI.b2Body_SetAngle(cPtr, angle);
  }

  public void setPosition(float x, float y) {
    Box2DWrapJNI.b2Body_SetPosition(cPtr, x, y);
  }

  public void applyForce(float x, float y, float point_x, float point_y) {
    Box2DWrapJNI.b2Body_ApplyForce(cPtr, x, y, point_x, point_y);
  }

  public void setId(int id) {
    Box2DWrapJNI.b2Body_SetId(cPtr, id);
  }

  public void setFilter(int categoryBits, int maskBits, int groupIndex) {
    Box2DWrapJNI.b2Body_setFilter(cPtr, categoryBits, maskBits, groupIndex);
  }

  /**
   * Sends the integer carried by the BodyType constant, not its name.
   */
  public void setType(BodyType type) {
    Box2DWrapJNI.b2Body_SetType(cPtr, type.getSwigValue());
  }

  /**
   * The result is written into the native vector behind out instead of being returned as a new
   * Vec2, so the caller supplies and can reuse out; point is passed only by handle.
   */
  public void getLocalPoint(Vec2 out, Vec2 point) {
    Box2DWrapJNI.b2Body_GetLocalPoint(cPtr, Vec2.getCPtr(out), Vec2.getCPtr(point));
  }

  public void setAwake(boolean awake) {
    Box2DWrapJNI.b2Body_SetAwake(cPtr, awake);
  }

  public float getLinearVelocityY() {
    return Box2DWrapJNI.b2Body_GetLinearVelocityY(cPtr);
  }

  public void setAngularVelocity(float omega) {
    Box2DWrapJNI.b2Body_SetAngularVelocity(cPtr, omega);
  }

  public void setLinearVelocity(float x, float y) {
    Box2DWrapJNI.b2Body_SetLinearVelocity(cPtr, x, y);
  }

  public void applyLinearImpulse(float x, float y, float point_x, float point_y) {
    Box2DWrapJNI.b2Body_ApplyLinearImpulse(cPtr, x, y, point_x, point_y);
  }

  public void setActive(boolean active) {
    Box2DWrapJNI.b2Body_SetActive(cPtr, active);
  }

  public float getAngularVelocity() {
    return Box2DWrapJNI.b2Body_GetAngularVelocity(cPtr);
  }

  public void setCollisionCallback(boolean enabled) {
    Box2DWrapJNI.b2Body_SetCollisionCallback(cPtr, enabled);
  }

  public float getMass() {
    return Box2DWrapJNI.b2Body_GetMass(cPtr);
  }

  public boolean isActive() {
    return Box2DWrapJNI.b2Body_IsActive(cPtr);
  }
}
