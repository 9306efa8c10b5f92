/*
 * Owning proxy for a native body definition: the public constructor allocates it, the setters
 * write its angle, position and type, and World.createBody reads it by handle.
 */
package com.talravo;

public class BodyDef {
  private int cPtr;
  protected boolean memOwn;

  public BodyDef() {
    this(Box2DWrapJNI.new_b2BodyDef(), true);
  }

  protected BodyDef(int cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

    protected static int getCPtr(BodyDef obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

  /**
   * Can be called more than once: the first call frees the native object only if this proxy owns
   * it, then zeroes the handle so later calls, finalize included, do nothing.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        Box2DWrapJNI.delete_b2BodyDef(cPtr);
      }
      cPtr = 0;
    }
  }

  public void setAngle(float angle) {
    Box2DWrapJNI.b2BodyDef_angle_set(cPtr, angle);
  }

  public void setPosition(float x, float y) {
    Box2DWrapJNI.b2BodyDef_setPosition(cPtr, x, y);
  }

  public void setType(BodyType type) {
    Box2DWrapJNI.b2BodyDef_type_set(cPtr, type.getSwigValue());
  }

  protected void finalize() {
    delete();
  }
}
